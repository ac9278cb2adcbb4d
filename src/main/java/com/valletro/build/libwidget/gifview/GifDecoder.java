/*
 * Decodes a GIF byte array into a list of full-screen ARGB frames. decode reads the header and
 * then loops over blocks. A graphic control extension sets the disposal, delay and transparency
 * used by the next image only. An image block goes to readImage, which gets colour indices from
 * lzw, paints them onto one shared canvas, stores a copy as a frame and then applies the disposal.
 * All bytes are read through u8, which moves a single cursor, pos, so every step assumes the one
 * before it left pos just past its own bytes. frames is meant to be read from another thread while
 * decoding runs, under a lock on the list.
 */
package com.valletro.build.libwidget.gifview;

import java.util.ArrayList;
import java.util.List;

/**
 * GIF87a/89a decoder: reads the blocks, expands each image's LZW data and composes the frames on
 * the logical screen (transparency, interlace, disposal), as ARGB pixel arrays.
 */
class GifDecoder {

    /** One composed frame: width*height ARGB pixels and its delay in ms. */
    static final class Frame {
        /**
         * Row-major, of length width*height of the logical screen, not of the image that produced
         * it.
         */
        final int[] pixels;
        /**
         * GIF stores hundredths of a second, so a stored 5 becomes 50 here.
         */
        final int delay;

        Frame(int[] pixels, int delay) {
            this.pixels = pixels;
            this.delay = delay;
        }
    }

    /**
     * Set from the header before any frame is added, so readers that wait for the first frame see
     * the final values.
     */
    int width, height;
    /**
     * Every add is made under this list's own lock, and readers on other threads lock it too.
     */
    final List<Frame> frames = new ArrayList<Frame>();

    private final byte[] data;
    private int pos;
    /**
     * Stays null when the header has no global table; an image with no local table then changes no
     * pixels.
     */
    private int[] globalTable;
    // graphic control of the next image
    private int disposal, delay, transIndex = -1;

    GifDecoder(byte[] data) {
        this.data = data;
    }

    /**
     * Decodes the whole stream. The action (may be null) gets RETURN_FIRST after the first frame,
     * then RETURN_FINISH, or RETURN_ERROR on a malformed stream.
     */
    boolean decode(GifAction action) {
        try {
            // 13 bytes are the 6-byte signature plus the 7-byte logical screen descriptor; only
            // the GIF letters are checked, not the version.
            if (data == null || data.length < 13 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F') {
                throw new IllegalArgumentException("not a GIF");
            }
            pos = 6;
            width = u16();
            height = u16();
            int packed = u8();
            u8(); // background colour index
            u8(); // aspect ratio
            if ((packed & 0x80) != 0) {
                // The table size is 2 << n, so n = 7 gives 256 entries and n = 0 gives 2.
                globalTable = colorTable(2 << (packed & 7));
            }
            // Starts all 0, which is transparent in ARGB, so areas no image covers stay
            // transparent.
            int[] canvas = new int[width * height];
            boolean done = false;
            // Interruption, as sent by GifView.stopDecoding, is only noticed between blocks, never
            // inside an image.
            while (!done && !Thread.currentThread().isInterrupted()) {
                int block = u8();
                if (block == 0x2C) {
                    canvas = readImage(canvas);
                    // Sent exactly once, right after the first frame is stored.
                    if (frames.size() == 1 && action != null) {
                        action.parseReturn(GifAction.RETURN_FIRST);
                    }
                } else if (block == 0x21) {
                    int label = u8();
                    if (label == 0xF9) {
                        u8(); // block size
                        int p = u8();
                        // In the packed byte, bits 2 to 4 hold the disposal method and bit 0 says
                        // whether the next byte is a transparent index.
                        disposal = (p >> 2) & 7;
                        delay = u16() * 10;
                        int t = u8();
                        transIndex = (p & 1) != 0 ? t : -1;
                    }
                    // After the fixed graphic control fields, this reads only the 0 terminator.
                    // Any other extension is skipped whole, starting from its first sub-block
                    // length.
                    skipSubBlocks();
                } else if (block == 0x3B) {
                    done = true;
                } else {
                    throw new IllegalArgumentException("bad block " + block);
                }
            }
            if (frames.isEmpty()) {
                throw new IllegalArgumentException("no image");
            }
            if (action != null) {
                action.parseReturn(GifAction.RETURN_FINISH);
            }
            return true;
        } catch (RuntimeException e) {
            // a truncated stream keeps the frames read so far
            if (action != null) {
                // Covers the explicit throws and reads past the end of data alike: with no frames
                // the result is RETURN_ERROR, otherwise the frames read so far count as a finished
                // decode.
                action.parseReturn(frames.isEmpty() ? GifAction.RETURN_ERROR : GifAction.RETURN_FINISH);
            }
            return !frames.isEmpty();
        }
    }

    /** Draws one image on the canvas, stores the frame and returns the canvas for the next one. */
    private int[] readImage(int[] canvas) {
        // The image rectangle's left, top, width and height on the logical screen.
        int ix = u16(), iy = u16(), iw = u16(), ih = u16();
        int packed = u8();
        // A local table replaces the global one for this image only.
        int[] table = (packed & 0x80) != 0 ? colorTable(2 << (packed & 7)) : globalTable;
        boolean interlaced = (packed & 0x40) != 0;
        // The byte read here is the LZW minimum code size; it must be read before the data
        // sub-blocks that lzw consumes.
        byte[] indices = lzw(u8(), iw * ih);
        // Disposal 3 needs the canvas as it was before this image is drawn, so it is copied first.
        int[] previous = disposal == 3 ? canvas.clone() : null;
        for (int row = 0; row < ih; row++) {
            int y = iy + (interlaced ? interlacedRow(row, ih) : row);
            if (y >= height) {
                continue;
            }
            for (int col = 0; col < iw; col++) {
                int x = ix + col;
                int index = indices[row * iw + col] & 0xff;
                // Pixels outside the screen, transparent indices and indices past the table leave
                // the canvas pixel as it was, so earlier frames show through.
                if (x < width && index != transIndex && table != null && index < table.length) {
                    canvas[y * width + x] = table[index];
                }
            }
        }
        synchronized (frames) {
            // The copy keeps the stored frame from changing when later images draw onto the
            // canvas.
            frames.add(new Frame(canvas.clone(), delay));
        }
        // Disposal 2 clears only the image rectangle, clipped to the screen; disposal 0 and 1
        // leave the drawing in place.
        if (disposal == 2) { // restore the area to the background (transparent)
            for (int y = iy; y < Math.min(iy + ih, height); y++) {
                for (int x = ix; x < Math.min(ix + iw, width); x++) {
                    canvas[y * width + x] = 0;
                }
            }
        } else if (previous != null) {
            canvas = previous;
        }
        // Control values apply to one image only, so an image without its own control block gets
        // no transparency and delay 0.
        disposal = 0;
        delay = 0;
        transIndex = -1;
        return canvas;
    }

    /** The screen row of the row-th stored line of an interlaced image (passes 8/8/4/2). */
    static int interlacedRow(int row, int h) {
        // For h = 10 the passes hold 2, 1, 2 and 5 rows, so stored row 3 falls in pass 2 and maps
        // to screen row 2.
        int[] start = { 0, 4, 2, 1 }, step = { 8, 8, 4, 2 };
        for (int pass = 0; pass < 4; pass++) {
            int n = (h - start[pass] + step[pass] - 1) / step[pass];
            if (row < n) {
                return start[pass] + row * step[pass];
            }
            row -= n;
        }
        // Reached only when row is not below h; the leftover count is returned as it is.
        return row;
    }

    /** Expands the LZW sub-blocks into npix colour indices. */
    private byte[] lzw(int minCodeSize, int npix) {
        byte[] out = new byte[npix];
        // 4096 entries cover every 12-bit code. The stack has one extra slot for the first
        // character pushed in the code == avail case.
        short[] prefix = new short[4096];
        byte[] suffix = new byte[4096];
        byte[] stack = new byte[4097];
        // For a minimum size of 2, clear is 4, eoi is 5, the first free code is 6 and codes start
        // 3 bits wide.
        int clear = 1 << minCodeSize, eoi = clear + 1;
        for (int i = 0; i < clear; i++) {
            suffix[i] = (byte) i;
        }
        int codeSize = minCodeSize + 1, mask = (1 << codeSize) - 1, avail = clear + 2;
        int old = -1, first = 0, bits = 0, datum = 0, pi = 0;
        int blockLeft = 0;
        outer:
        while (pi < npix) {
            // Codes are packed low bit first and may span sub-blocks, so the length byte of the
            // next sub-block is read whenever the current one runs out.
            while (bits < codeSize) {
                if (blockLeft == 0) {
                    blockLeft = u8();
                    if (blockLeft == 0) {
                        // Stepping back leaves the 0 terminator for skipSubBlocks at the end of
                        // this method.
                        pos--; // leave the terminator to skipSubBlocks
                        break outer;
                    }
                }
                datum |= u8() << bits;
                bits += 8;
                blockLeft--;
            }
            int code = datum & mask;
            datum >>= codeSize;
            bits -= codeSize;
            if (code == clear) {
                codeSize = minCodeSize + 1;
                mask = (1 << codeSize) - 1;
                avail = clear + 2;
                old = -1;
                continue;
            }
            // A code beyond the next free one cannot be decoded, so decoding stops, and pixels not
            // yet written keep index 0.
            if (code == eoi || code > avail) {
                break;
            }
            // The first code after a clear is always a root code, output as it is without adding a
            // table entry.
            if (old == -1) {
                out[pi++] = suffix[code];
                old = first = code;
                continue;
            }
            int in = code, top = 0;
            // A code not yet in the table stands for the previous string plus that string's first
            // character.
            if (code == avail) {
                stack[top++] = (byte) first;
                code = old;
            }
            // Walking the prefix chain yields the characters last to first, so they are pushed and
            // then popped in order.
            while (code >= clear) {
                stack[top++] = suffix[code];
                code = prefix[code];
            }
            first = suffix[code] & 0xff;
            stack[top++] = (byte) first;
            if (avail < 4096) {
                prefix[avail] = (short) old;
                suffix[avail] = (byte) first;
                avail++;
                // The width grows when the next free code reaches the current limit: at 3 bits,
                // avail becoming 8 gives 8 & 7 == 0, so codes become 4 bits. Width never grows
                // past 12 bits.
                if ((avail & mask) == 0 && avail < 4096) {
                    codeSize++;
                    mask = (1 << codeSize) - 1;
                }
            }
            old = in;
            // Output stops at npix, which drops any excess from a string that runs past the image.
            while (top > 0 && pi < npix) {
                out[pi++] = stack[--top];
            }
        }
        // Skips the unread part of the current sub-block so that skipSubBlocks starts at a length
        // byte.
        if (blockLeft > 0) {
            pos += blockLeft;
        }
        skipSubBlocks();
        return out;
    }

    private int[] colorTable(int n) {
        int[] table = new int[n];
        for (int i = 0; i < n; i++) {
            // Each entry is three bytes, red, green and blue, and every colour is made fully
            // opaque.
            table[i] = 0xff000000 | (u8() << 16) | (u8() << 8) | u8();
        }
        return table;
    }

    private void skipSubBlocks() {
        int n;
        while ((n = u8()) > 0) {
            pos += n;
        }
    }

    private int u8() {
        return data[pos++] & 0xff; // past the end throws, read as a truncated stream
    }

    private int u16() {
        // Little-endian: the low byte comes first.
        return u8() | (u8() << 8);
    }
}
