/*
 * Photo field for a flexible form. inflateLayout builds the layout and wires both buttons to
 * onClick, and it must run before setFlexiForm fills the labels. A button press launches either
 * the gallery picker or the camera through startActivityForResult on the host activity or its
 * parent. The request code is built from the prefix given to setPhotoParams. The result is
 * delivered to that activity, not to this view, so the view only reports photoPath, which validate
 * and getValues read.
 */
package cn.tormerio.shell.tabs.flexi_form.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.utilities.AppConfig;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.ImageUtils;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.nh.FlexiForm;
import cn.tormerio.shell.shanxidianli.R;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class AppsFlexiFormCameraView extends AppsFlexiFormBaseView implements View.OnClickListener{
	
	//路径+文件夹名
	public final static String storageDir = Environment.getExternalStorageDirectory()+"/example_media";
	private View rootView;
	private Context context;
	private Activity activity2;
	public ImageView thumbnail;
	public String photoPath;
	public Bitmap photo;
	public Calendar calendar;
	/**
	 * Copied into AppConfig.versionCode before each launch. It is -1 until setPhotoParams is
	 * called.
	 */
	private int requestIndex = -1;
	/**
	 * Numeric string that onClick parses, so setPhotoParams must set it before any button is
	 * pressed.
	 */
	private String requestPrefix;
	private Button takePhotoButton, pushPhotoButton;
	private TextView labelView, requiredView, titleView, descriptionView;
	private int layoutStyle = 1;
	
	public AppsFlexiFormCameraView(Context context) {
		super(context);
		this.context = context;
	}

	public AppsFlexiFormCameraView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * Zero-pads to two digits for the file name: 7 becomes "07" and 12 stays "12".
	 */
	private static String padTwoDigits(int n) {
        return n < 10 ? ("0" + n) : String.valueOf(n);
    }

	public final void inflateLayout(int currentStyle) {
		LayoutInflater localInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutStyle = currentStyle;
		if(currentStyle == 1){
			rootView = localInflater.inflate(R.layout.fragment_tabs_flexi_form_base_layout1_camera_view, null);
		}else{
			rootView = localInflater.inflate(R.layout.fragment_tabs_flexi_form_base_layout2_camera_view, null);
		}
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		thumbnail = (ImageView)rootView.findViewById(R.id.user_flexiform_thum_image);
		pushPhotoButton = (Button)rootView.findViewById(R.id.user_flexiform_push_photo);
		takePhotoButton = (Button)rootView.findViewById(R.id.user_flexiform_take_photo);
		titleView = (TextView)rootView.findViewById(R.id.flexiform_title_view);
		descriptionView = (TextView)rootView.findViewById(R.id.flexiform_description_view);
		labelView = (TextView)rootView.findViewById(R.id.apps_flexiform_camera_textview);
		requiredView = (TextView)rootView.findViewById(R.id.apps_flexiform_camera_inputRequired);

		takePhotoButton.setOnClickListener(this);
		pushPhotoButton.setOnClickListener(this);
		activity2 = (Activity)context;
		String imageUrl = "assets/projectinfo/www/css/skin-"+ AppsDataInfo.getInstance(context).getHomePageSkin()+"/images/form-btn-bg-02.png";
		BitmapStore.getInstance();
		// Both buttons share this one cached background bitmap.
		Bitmap btnNormalBg = BitmapStore.loadCachedBitmap(context,"assets/picture/form-btn-bg-01.png");
		BitmapStore.getInstance();
		BitmapStore.loadCachedBitmap(context,imageUrl);
		takePhotoButton.setBackgroundDrawable(new BitmapDrawable(btnNormalBg));
		pushPhotoButton.setBackgroundDrawable(new BitmapDrawable(btnNormalBg));
		addView(rootView, layoutParams);
	}
	
	@Override
	public final void setFlexiForm(FlexiForm flexiForm) {
		this.flexiForm = flexiForm;
		flexiForm.getInputLabel();
		titleView.setText(this.flexiForm.getInputLabel());
		descriptionView.setText(this.flexiForm.getInputLabel());
		labelView.setText(this.flexiForm.getInputLabel());
		// Only the exact value "1" marks the field as required.
		if(!TextUtils.isEmpty(this.flexiForm.getInputRequired()) && this.flexiForm.getInputRequired().equals("1")){
			requiredView.setVisibility(View.VISIBLE);
		}else{
			requiredView.setVisibility(View.GONE);
		}
		Log.i("gg", "this.mFlexiForm.getInputLabel()----"+this.flexiForm.getInputRequired());
	}
	
	public final void setPhotoParams(String requestPrefix, int requestIndex) {
		this.requestPrefix = requestPrefix;
		this.requestIndex = requestIndex;
	}

	/**
	 * Fails only when the field is required and no photoPath is set. The message joins the label
	 * text with the "empty" string resource.
	 */
	@Override
	public final boolean validate() {
		boolean validated = true;
		if(flexiForm.getInputRequired().equals("1") && TextUtils.isEmpty(photoPath) ){
			errorMessage = labelView.getText().toString()+context.getResources().getString(R.string.empty);
			validated = false;
		}
		return validated;
	}

	@Override
	public final Map getValues() {
		Map<String,String> map = new HashMap<String, String>();
		// With no photo the map is empty, rather than holding a null value under the label.
		if(!TextUtils.isEmpty(photoPath)){
			map.put(flexiForm.getInputLabel(), photoPath);
		}
		return map;
	}

	/**
	 * Resets the thumbnail to the placeholder image and drops the photo path and the bitmap
	 * reference.
	 */
	@Override
	public final void clearValue() {
		photoPath = null;
		thumbnail.setBackgroundResource(R.drawable.no_img);
		if (photo != null && !photo.isRecycled()) {
			photo.isRecycled();
			photo = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_flexiform_push_photo:
			Intent intent2 = new Intent(Intent.ACTION_GET_CONTENT, null);  
			intent2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			// Gallery requests end in 2, so prefix "3" gives 32. A non-numeric prefix makes
			// parseInt throw here.
			int sendRequest2 = Integer.parseInt(requestPrefix) * 10 + 2; 
			// An activity embedded in a parent launches through the parent so the result is
			// delivered there. The index goes into a static field because the result does not
			// reach this view.
			if (activity2.getParent() == null) {
				AppConfig.versionCode = requestIndex;
				activity2.startActivityForResult(intent2, sendRequest2);
			} else {
				AppConfig.versionCode = requestIndex;
				activity2.getParent().startActivityForResult(intent2, sendRequest2);
			}
			break;
		case R.id.user_flexiform_take_photo:
			// Without external storage the camera is not started, and a toast says why.
			if(!ImageUtils.isSdCardAvailable()){
				Toast.makeText(context,
						R.string.no_sdcard, Toast.LENGTH_LONG)
						.show();
				break;
			}else{
				try {
					String dir = storageDir;
					File fileDir = new File(dir);
					
					// Creates the media folder on first use, and mkdirs also makes any missing
					// parent folders.
					if (!fileDir.exists())
						fileDir.mkdirs();
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// The name is year, month, day, hour, minute and second, each padded to two
					// digits except the year. Calendar months start at 0, hence the +1.
					calendar = Calendar.getInstance();
					String name = String.valueOf(calendar.get(Calendar.YEAR));  
			        name += padTwoDigits(calendar.get(Calendar.MONTH) + 1);  
			        name += padTwoDigits(calendar.get(Calendar.DAY_OF_MONTH));  
			        name += padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY));  
			        name += padTwoDigits(calendar.get(Calendar.MINUTE));  
			        name += padTwoDigits(calendar.get(Calendar.SECOND)); 
			        name += ".jpg";
					File file = new File(fileDir, name);
					// Keeps the target path in a static field so it outlives this call. The camera
					// is told through EXTRA_OUTPUT to write the picture to this same file.
					AppConfig.appKey = file.getAbsolutePath();
					Uri imageUri = Uri.fromFile(file);
					intent.putExtra("orientation", 0);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,imageUri);
					// Camera requests end in 1, so prefix "3" gives 31. Here a parse failure is
					// caught and logged.
					int sendRequest = Integer.parseInt(requestPrefix) * 10 + 1;
					if (activity2.getParent() == null) {
						AppConfig.versionCode = requestIndex;
						activity2.startActivityForResult(intent, sendRequest);
					} else {
						AppConfig.versionCode = requestIndex;
						activity2.getParent().startActivityForResult(intent, sendRequest);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}

}
