/*
 * Collects a tip form (name, phone, subject, body) plus up to two photos from the camera or
 * gallery, then passes them to XWBLForumSubmitController. Each photo is kept twice: as a
 * downsampled Bitmap in the UploadAdapter shown by the grid, and as a JPEG File in imgs, which is
 * what gets submitted. Item i of the adapter and file i of imgs are meant to be the same photo,
 * which is why the adapter's deleteItem override also removes from imgs. Camera and gallery
 * results both arrive through onActivityResult, under request codes 1 and 2. submitFinish clears
 * the form and both lists.
 */
package com.cyvavel.activity.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvavel.activity.R;
import com.cyvavel.activity.adapter.UploadAdapter;
import com.cyvavel.activity.controller.XWBLForumSubmitController;
import com.cyvavel.common.CustomDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class XinWenBaoLiaoActivity extends LeftActivity implements View.OnClickListener,CustomDialog.OnOperationListener {

	
	private EditText baoliao_xingming;
	private EditText baoliao_dianhua;
	private EditText biaoliao_zhuti;
	private EditText baoliao_neirong;
	
	CustomDialog customDialog;
	
	ImageView uploadImage;
	GridView gridView;
	
	List<ImageView> uploadImages ;
	List<ImageView> uploadDelete ;
	List<RelativeLayout> uploadLayout ;
	List<LinearLayout> twoRowLayout ;
	
	ImageView deleteImage;
	
	int position;
	
	UploadAdapter adapter;
	LinkedList<Bitmap> store ;
	
	XWBLForumSubmitController controller ; 
	
	RelativeLayout xwbl_bendi_rl;
	RelativeLayout xwbl_paizhao_rl;
	
	/**
	 * picture is the fixed temp.jpg that the camera writes to; picture2 is the per-photo file most
	 * recently added to imgs.
	 */
	private File picture ;
	private File picture2 ;
	
	/**
	 * Files handed to the controller on submit, in the same order as the adapter's items.
	 */
	List<File> imgs ;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xinwenbaoliao_activity);
		initView();
		gridView.setAdapter(adapter);
	}

	public void initView() {
		tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText("新闻报料");

		customDialog = new CustomDialog(this);
		customDialog.setOperationListener(this);
		customDialog.setTitle(R.string.common_choice);
		customDialog.setMessage(getString(R.string.title_choice_picture));
		customDialog.setButtonsText(getString(R.string.common_camera),
				getString(R.string.common_album));
		//初始化上传图标
		uploadImage = (ImageView) findViewById(R.id.xwbl_upload_image_photo);

		//初始化adapter
		gridView = (GridView) findViewById(R.id.xwbl_gridview);
		// Removing from imgs before the adapter keeps the two lists aligned by index. imgs is read
		// when deleteItem runs, so it does not matter that it is assigned a few lines below.
		adapter = new UploadAdapter(this) {
			@Override
			public void deleteItem(int position) {
				imgs.remove(position);
				super.deleteItem(position);
			}
		};
		
		imgs = new ArrayList<File>();
		
		baoliao_xingming = (EditText) findViewById(R.id.baoliao_xingming);
		baoliao_dianhua = (EditText) findViewById(R.id.baoliao_dianhua);
		biaoliao_zhuti = (EditText) findViewById(R.id.biaoliao_zhuti);
		baoliao_neirong = (EditText) findViewById(R.id.baoliao_neirong);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // Guards against imgs not having been created yet when a result is delivered.
        if (imgs == null) {
			imgs = new ArrayList<File>();
		}
        if(resultCode == RESULT_OK){
        	// Camera result: the capture was written to temp.jpg (see onLeftClick). It is renamed
        	// to a timestamped name so the next shot cannot overwrite it, recorded in imgs, and
        	// then read back to build the thumbnail.
        	if (requestCode == 1) {
    			try {
    				
    				Bitmap attachImage = null;
    				picture = new File(Environment.getExternalStorageDirectory() + "/"
    						+ "temp.jpg");
    				// The shot is moved to its own file, so a second shot does not replace the first.
    				picture2 = new File(Environment.getExternalStorageDirectory() + "/"
    						+ "xwbl_temp1" + System.currentTimeMillis() + ".jpg");
    				picture.renameTo(picture2);
    				
    				imgs.add(picture2);
					Uri originalUri = Uri.fromFile(picture2);
    						
					ContentResolver cr = getContentResolver(); 
					// The whole file is read into memory because decodebitmap decodes the same
					// bytes twice, once for bounds and once for pixels.
					byte[] mContent = readStream(cr.openInputStream(Uri.parse(originalUri.toString())));
    				
    				//得到此bitmap值
    				attachImage = decodebitmap(mContent);
    				adapter.addItem(attachImage);

    			} catch (Exception e) {
    			}
    		} 
    		// Gallery result: the picked content is read into bytes and decoded at full size. It
    		// is then written out as a quality-100 JPEG under external storage, so submission
    		// works on a local File just as it does for camera shots. Finally the bytes are
    		// decoded again, downsampled, for the grid.
    		if(requestCode == 2){
    			
    			if(data != null){
    				
    				try {
    				Bitmap attachImage = null;
    				
        			Uri originalUri = data.getData();
        			ContentResolver cr = getContentResolver(); 
        			byte[] mContent = readStream(cr.openInputStream(Uri.parse(originalUri.toString())));
        			
        			attachImage = getPicFromBytes(mContent, null);
        			picture2 = new File(Environment.getExternalStorageDirectory() + "/"
        					+ "xwbl_temp2" + System.currentTimeMillis() + ".jpg");
						FileOutputStream out;
							out = new FileOutputStream(picture2);
							attachImage.compress(Bitmap.CompressFormat.JPEG, 100, out);
							out.flush();
							out.close();
        			
        			//得到此bitmap值
        			attachImage = decodebitmap(mContent);
        			
        			// The thumbnail and the file are added only after the copy has been written,
        			// both inside the same try block.
        			adapter.addItem(attachImage);
        			imgs.add(picture2);			

    				} catch (Exception e) {
    					e.printStackTrace();
    				}

    			}
    		}
        }

		
	}
	
	
	/**
	 * 提交新闻报料
	 */
	private void submitXWBL() {
		// Created on first submit and reused for later submits.
		if (controller == null) {
			controller = new XWBLForumSubmitController(this);
		}
		String name = baoliao_xingming.getText().toString();
		String phone = baoliao_dianhua.getText().toString();
		String title = biaoliao_zhuti.getText().toString();
		String content = baoliao_neirong.getText().toString();

		// Field text is sent exactly as typed, and imgs may hold zero, one or two files.
		controller.getData(imgs, name, phone, title, content);
	}
	
	

	
	/*读取输入流的全部字节并关闭流*/
	public static byte[] readStream(InputStream inStream) throws Exception {
	    // Copies the stream in 1024-byte chunks until read returns -1, then closes both streams.
	    byte[] buffer = new byte[1024];
	    int len = -1;
	    ByteArrayOutputStream outStream = new ByteArrayOutputStream();
	        while ((len = inStream.read(buffer)) != -1) {
	            outStream.write(buffer, 0, len);
	        }
	    byte[] data = outStream.toByteArray();
	    outStream.close();
	    inStream.close();
	    return data;
	}
	/**
	 * Returns null when bytes is null; when opts is null, the bytes are decoded with default
	 * options.
	 */
	public static Bitmap getPicFromBytes(byte[] bytes, BitmapFactory.Options opts) { 
		if (bytes != null) { 
			if (opts != null) { 
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
				} else { 
					return BitmapFactory.decodeByteArray(bytes, 0, bytes.length); 
				} 
			} 
		return null; 
	}
	
	/**
	 * The first pass only fills outWidth and outHeight. The sample size is the longer side divided
	 * by 100, so a 4000x3000 photo gives 40 and decodes near 100x75. An 80x60 image gives 0, which
	 * is clamped to 1, so it is decoded at full size.
	 */
	public Bitmap decodebitmap(byte[] data) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		//避免出现oom问题
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		int realwidth = options.outWidth;
		int realheight = options.outHeight;
		int scal = realwidth > realheight ? realwidth : realheight;
		scal /= 100;
		if (scal <= 0) {
			scal = 1;
		}
		options.inSampleSize = scal;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}
	
	
	

	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.xwbl_paizhao_rl:
			//已有2张图片时不再触发相机
			if (adapter.getCount() != 2) {
				onLeftClick();
			} else {
				Toast.makeText(this, "最多只能上传2张相片", Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.xwbl_bendi_rl:
			//已有2张图片时不再触发相册
			if (adapter.getCount() != 2) {
				onRightClick();
			} else {
				Toast.makeText(this, "最多只能上传2张相片", Toast.LENGTH_SHORT).show();
			}
			break;

		// The upload icon opens the dialog that offers camera or album.
		case R.id.xwbl_upload_image_photo:
			customDialog.show();
			break;
		case R.id.xwbl_submit:
			submitXWBL();
			break;
		default:
			break;
		}
	}

	
	public void onLeftClick() {
		// Asks the camera app to write its output to external storage as temp.jpg, under request
		// code 1.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// This path must match the temp.jpg path read back in onActivityResult for request code 1,
		// which moves each shot to its own file.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
		startActivityForResult(intent, 1);
		customDialog.dismiss();
	}

	
	public void onRightClick() {
		// Opens an image picker over the external media store, with its result under request code
		// 2.
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(intent, 2);
		customDialog.dismiss();
	}
	
	/**
	 * 清空界面所有内容
	 */
	public void submitFinish() {
		// A fresh list replaces the old one, and the adapter is emptied so the two stay aligned.
		imgs = new ArrayList<File>();
		adapter.deleteAll();
		picture2 = null;
		picture = null;
		baoliao_xingming.setText("");
		baoliao_dianhua.setText("");
		biaoliao_zhuti.setText("");
		baoliao_neirong.setText("");
	}
	
}
