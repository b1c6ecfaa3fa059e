/*
 * Shows a login screen whose three click targets share one onClick: the back button closes the
 * screen, the registration row opens RegistrationActivity, and the login button sends the typed
 * account and password to UserServiceImpl on a worker thread. The service is created once in
 * onCreate and reused for every attempt. Only a result of "1" counts as success. Any other value,
 * including the "0" left when the call throws, shows the second toast.
 */
package cn.com.pelrovio.itime.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pelrovio.itime.service.impl.UserServiceImpl;
import com.pelrovio.itime.utils.ConstUtil;
import com.pelrovio.itime.view.R;

public class LoginActivity extends Activity implements OnClickListener{
	private ImageButton bt_login;
	private LinearLayout bt_registration;
	private ImageButton imgB_login_back;
	private EditText et_login_account;
	private EditText et_login_password;
	public UserServiceImpl usi;
	 
 @Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// The title bar has to be turned off before setContentView, as Android rejects the request
	// after content is set.
	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.login_main);
	  usi = new UserServiceImpl();
	bt_registration = (LinearLayout) findViewById(R.id.bt_registration);
	bt_registration.setOnClickListener(this);
	bt_login = (ImageButton) findViewById(R.id.bt_login);
	bt_login.setOnClickListener(this);
	imgB_login_back = (ImageButton) findViewById(R.id.imgB_login_back);
	imgB_login_back.setOnClickListener(this);
	et_login_account = (EditText) findViewById(R.id.et_login_account);
	et_login_password = (EditText) findViewById(R.id.et_login_password);
}
 
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgB_login_back:
			finish();
			break;
		case R.id.bt_registration:
			Intent intent = new Intent();
			intent.setClass(LoginActivity.this, RegistrationActivity.class);
			startActivity(intent);
			break;
		case R.id.bt_login:
			// Login runs on a background thread; the toast tells this attempt's result, which
			// login() returns once the call has finished.
			new Thread(){
				public void run() {
					String result = "0";
					try {
						// Both fields are read inside the worker thread when it runs, not at the
						// moment of the press.
						result = usi.login(et_login_account.getText().toString(), et_login_password.getText().toString());
						
					} catch (Exception e) {
						// Failures are only printed; the user sees the failure toast.
						e.printStackTrace();
					}
					final String success = result;
					// Toasts must be shown from the UI thread, so the result is handed back
					// through runOnUiThread.
					runOnUiThread(new Runnable() {
						public void run() {
							if ("1".equals(success))
								Toast.makeText(getApplicationContext(), "\u767b\u5f55\u6210\u529f", Toast.LENGTH_SHORT).show();
							else
								Toast.makeText(getApplicationContext(), "\u767b\u5f55\u5931\u8d25", Toast.LENGTH_SHORT).show();
						}
					});
				};
			}.start();
			break;

		default:
			break;
		}

	}


}
