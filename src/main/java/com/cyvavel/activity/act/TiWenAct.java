/*
 * Keeps the question-submission form for TiWenActivity: the domain, type and recipient pickers,
 * title and content fields with length caps, name and phone fields, and the photo slot with its
 * delete button. Alongside the views it holds the chosen domain and type ids, fid and the picked
 * image file, which the activity sets through setters as the form is filled. After a successful
 * submit the activity calls submitFinish to empty both the fields and these held values.
 */
package com.cyvavel.activity.act;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.ui.TiWenActivity;
import com.cyvavel.utils.ImageUtils;

import java.io.File;

public class TiWenAct {
    
    public static final double MAX_FILE_SIZE = 500.0;
    
    private TiWenActivity context;
    
    private LinearLayout domain_layout;
    private LinearLayout types_layout;
    private LinearLayout to_layout;
    private LinearLayout rules_layout;
    
    private TextView domain_tv;
    private TextView types_tv;
    private TextView to_tv;
    private TextView tiwenguize;
    
    private EditText title_et;
    private EditText content_et;
    
    private EditText name_et;
    private EditText phone_et;
    
    private ImageView upImagePhoto;
    private ImageView upImageDelete;
    
    /**
     * Identifier carried with the form; null until set, and cleared again by submitFinish.
     */
    private String fid;
    
    /**
     * Ids of the chosen domain and type; null until set, and reset to null in submitFinish.
     */
    private String domainId;
    private String typeId;
    
    /**
     * Picked image file; null means no photo is attached, which is the state submitFinish returns
     * to.
     */
    private File pic;
    
    public TiWenAct(TiWenActivity context) {
        super();
        this.context = context;
        
        domain_layout = (LinearLayout) context.findViewById(R.id.domain_layout);
        types_layout = (LinearLayout) context.findViewById(R.id.types_layout);
        to_layout = (LinearLayout) context.findViewById(R.id.to_layout);
        
        domain_tv = (TextView) context.findViewById(R.id.wlwz_tiwen_xuanzelingyu);
        types_tv = (TextView) context.findViewById(R.id.wlwz_tiwen_xuanzefenlei);
        to_tv = (TextView) context.findViewById(R.id.wlwz_tiwen_xuanzelingdao);
        
        title_et = (EditText) context.findViewById(R.id.wlwz_tiwen_biaoti);
        // Caps the title at 22 characters, so longer typed or pasted input is cut off; this
        // replaces any filters the layout defined.
        title_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(22)});
        content_et = (EditText) context.findViewById(R.id.wlwz_tiwen_tiwenneirong);
        // Same for the question body, capped at 200 characters.
        content_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        name_et = (EditText) context.findViewById(R.id.tiwen_xingming);
        phone_et = (EditText) context.findViewById(R.id.tiwen_dianhua);
        
        tiwenguize = (TextView) context.findViewById(R.id.tiwen_guize);
        
        upImagePhoto = (ImageView) context.findViewById(R.id.wlwz_tiwen_upload_image_photo);
        upImageDelete = (ImageView) context.findViewById(R.id.wlwz_tiwen_upload_image_delete);
    }

    public TiWenActivity getContext() {
        return context;
    }

    public LinearLayout getDomain_layout() {
        return domain_layout;
    }

    public LinearLayout getTypes_layout() {
        return types_layout;
    }

    public LinearLayout getTo_layout() {
        return to_layout;
    }

    public LinearLayout getRules_layout() {
        return rules_layout;
    }

    public TextView getDomain_tv() {
        return domain_tv;
    }

    public TextView getTypes_tv() {
        return types_tv;
    }

    public TextView getTo_tv() {
        return to_tv;
    }

    public TextView getTiwenguize() {
        return tiwenguize;
    }

    public EditText getTitle_et() {
        return title_et;
    }

    public EditText getContent_et() {
        return content_et;
    }

    public EditText getName_et() {
        return name_et;
    }

    public EditText getPhone_et() {
        return phone_et;
    }

    public ImageView getUpImagePhoto() {
        return upImagePhoto;
    }

    public ImageView getUpImageDelete() {
        return upImageDelete;
    }

    /**
     * Rebinds the owning activity; the view fields keep the widgets found from the first one.
     */
    public void setContext(TiWenActivity context) {
        this.context = context;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFid() {
        return fid;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public String getDomainId() {
        return domainId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setPic(File pic) {
        this.pic = pic;
    }

    public File getPic() {
        return pic;
    }
    
    // 提交成功，重置界面
    public void submitFinish(){
        // Empties each field's text in place; the length filters set in the constructor stay
        // attached.
        title_et.getText().clear();
        content_et.getText().clear();
        name_et.getText().clear();
        phone_et.getText().clear();
        domain_tv.setText("");
        types_tv.setText("");
        to_tv.setText("");
        
        // Resets the held selections so the next submission starts with no domain, type, fid or
        // image left over.
        pic = null;
        fid = null;
        domainId = null;
        typeId = null;
        // Hides the delete button and hands ImageUtils a null bitmap with the tianjia drawable for
        // the photo slot.
        upImageDelete.setVisibility(View.GONE);
        ImageUtils.setImageViewBitmap(null, upImagePhoto, R.drawable.tianjia);
    }
}
