/*
 * Collects account, password, name and email from a form and fills a UserEntity with them. When
 * the register button is pressed, it sends the entity to UserServiceImpl.regist on a worker
 * thread, while the back image closes the screen. A result of "1" picks the first toast text.
 * Anything else, including the "0" left when the call throws, picks the second.
 */
package cn.com.pelrovio.itime.member;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelrovio.itime.model.UserEntity;
import com.pelrovio.itime.service.impl.UserServiceImpl;
import com.pelrovio.itime.view.R;

public class RegistrationActivity extends Activity implements OnClickListener {
	private EditText et_registration_account;
	private EditText et_registration_password;
	private EditText et_registration_name;
	private EditText et_registration_code;
	private EditText et_registration_email;
	private ImageView imgV_register_back;
	private ImageButton bt_registration;
	public UserServiceImpl usi;
	public ClassPathResource cpr;
	public UserEntity ue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which initview relies on to find the form's views.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.registration);
		initview();
	}

	/**
	 * Looks up the form fields and wires both click targets to onClick; it must run after
	 * setContentView, or findViewById returns null and the listener calls fail.
	 */
	public void initview() {
		et_registration_account = (EditText) findViewById(R.id.et_registration_account);
		et_registration_password = (EditText) findViewById(R.id.et_registration_password);
		et_registration_name = (EditText) findViewById(R.id.et_registration_name);
		et_registration_code = (EditText) findViewById(R.id.et_registration_code);
		et_registration_email = (EditText) findViewById(R.id.et_registration_email);

		bt_registration = (ImageButton) findViewById(R.id.bt_registration);
		bt_registration.setOnClickListener(this);

		imgV_register_back = (ImageView) findViewById(R.id.imgV_register_back);
		imgV_register_back.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_registration:
			
			// A fresh service, entity and resource are created on every press; the thread keeps
			// this press's service and entity.
			usi = new UserServiceImpl();
			ue = new UserEntity();
			cpr = new ClassPathResource();
			// Field text is read here on the UI thread, so the worker sends the values as typed at
			// the moment of the press.
			ue.setUser_account(et_registration_account.getText().toString());
			ue.setUser_password(et_registration_password.getText().toString());
			ue.setUser_name(et_registration_name.getText().toString());
			ue.setUser_email(et_registration_email.getText().toString());
			// Registration runs off the UI thread; the toast tells the result that regist returns,
			// and a failed call counts as a failure.
			final UserServiceImpl service = usi;
			final UserEntity user = ue;
			new Thread() {
				public void run() {
					String result = "0";
					try {
						result = service.regist(user);
					} catch (Exception e) {
						e.printStackTrace();
					}
					final String success = result;
					// The toast is posted back to the UI thread because the worker thread cannot
					// show it.
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(getApplicationContext(), "1".equals(success) ? "注册成功" : "注册失败", Toast.LENGTH_SHORT).show();
						}
					});
				};
			}.start();
			break;
		case R.id.imgV_register_back:
			finish();
			break;
		default:
			break;
		}

	}

}
