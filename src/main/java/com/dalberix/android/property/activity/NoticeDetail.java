/*
 * Shows one notice passed as the "notice" Parcelable extra. If the notice's isread value is 0, it
 * first reports the notice as read to the server and ignores the reply. A button opens
 * MySuggestionActivity with the same notice and closes this screen.
 */
package com.dalberix.android.property.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalberix.android.property.R;
import com.dalberix.android.property.api.YFAjaxCallBack;
import com.dalberix.android.property.api.YFHttpClientImpl;
import com.dalberix.android.property.app.AppContext;
import com.dalberix.android.property.app.YFLoginManager;
import com.dalberix.android.property.bean.Notice;
import com.dalberix.android.property.bean.User;
import com.dalberix.android.property.util.StringUtils;

/**
 * 公告详情
 *
 */
public class NoticeDetail extends BaseTitleActivity {

	private ImageView mImg;
	private Button mBtn;
	private TextView mTitle,mTime,mContent;
	private Notice notice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_detail);
		// The intent must carry this extra, because getIsread runs before the null check in
		// initView.
		notice = getIntent().getParcelableExtra("notice");
		int isRead = notice.getIsread();
		if (isRead==0) {
			initStatus();
		}
		initView();
	}
	
	private void initView() {
		mTitle = (TextView) findViewById(R.id.tv_notice_title);
		mTime = (TextView) findViewById(R.id.tv_notice_time);
		mContent = (TextView) findViewById(R.id.tv_notice_content);
		mImg = (ImageView) findViewById(R.id.iv_notice_img);
		mBtn = (Button) findViewById(R.id.btn_notice);

		// A true "isPush" flag in the "detail" preferences relabels the button; the default false
		// keeps the layout's text.
		final SharedPreferences preferences = getSharedPreferences("detail", Context.MODE_PRIVATE);
		boolean isPush = preferences.getBoolean("isPush", false);
		if (isPush){
			mBtn.setText("我的建议");
		}
		if (notice != null) {
			mTitle.setText(notice.getTitle());
			String strTime = notice.getCreatetime();
			// A value longer than 10 characters keeps only its first 10; shorter or blank values
			// are shown whole.
			if (StringUtils.isNotBlank(strTime) && strTime.length()>10){
				strTime = strTime.substring(0,10);
			}
			mTime.setText(strTime);
			mContent.setText(notice.getStrContent());
			String imgUrl = notice.getImg();
			// A blank URL hides the image view instead of loading a default picture.
			if (StringUtils.isNotBlank(imgUrl)) {
				AppContext.loadImageWithDefault(mImg, imgUrl);
			}else{
				mImg.setVisibility(View.GONE);
			}
		}
	}

	private void initStatus(){
		final User user = YFLoginManager.getInstance(this).getUser();
		YFHttpClientImpl.getInstance().noteRead(user.getId(), notice.getId(), new YFAjaxCallBack() {
			@Override
			public void onReceiveData(String data, String msg, int errorCode) {
			}

			@Override
			public void onReceiveError(String msg, int errorCode) {
			}
		});
	}

	/**
	 * Passes the same notice on and calls finish, so going back skips this detail screen.
	 */
	public void suggestion(View view){
		startActivity(new Intent(getActivity(), MySuggestionActivity.class).putExtra("notice",notice));
		finish();
	}
}
