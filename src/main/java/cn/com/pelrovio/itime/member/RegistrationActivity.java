package cn.com.pelrovio.itime.member;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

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
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.registration);
		initview();
	}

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
			
			// A fresh service, entity and resource are created on every press; the thread reads
			// the ue field, so a second press before it runs can replace the entity.
			usi = new UserServiceImpl();
			ue = new UserEntity();
			cpr = new ClassPathResource();
			// The registration code field is read into no property of the entity.
			ue.setUser_account(et_registration_account.getText().toString());
			ue.setUser_password(et_registration_password.getText().toString());
			ue.setUser_name(et_registration_name.getText().toString());
			ue.setUser_email(et_registration_email.getText().toString());
			// Registration runs off the UI thread and gives the user no result; exceptions are
			// only printed.
			new Thread() {
				public void run() {
					try {
						usi.regist(ue);
					} catch (Exception e) {
						e.printStackTrace();
					}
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
