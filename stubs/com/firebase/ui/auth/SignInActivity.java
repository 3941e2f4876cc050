// Stands in for the sign-in service (the FirebaseUI sign-in screen). A user types an email (and
// a name, which may stay empty) and taps "Sign in": that account becomes FirebaseAuth's current
// user and the screen finishes with RESULT_OK. Leaving it otherwise gives RESULT_CANCELED.
// No password, no network. Views are built in code; their tags are the constants below.
package com.firebase.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

public class SignInActivity extends Activity {
    public static final String TAG_EMAIL = "signin_email";
    public static final String TAG_NAME = "signin_name";
    public static final String TAG_SIGN_IN = "signin_button";

    private EditText etEmail;
    private EditText etName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Sign in");
        setResult(RESULT_CANCELED);

        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(this);
        title.setText("Sign in with email");
        root.addView(title);

        etEmail = new EditText(this);
        etEmail.setTag(TAG_EMAIL);
        etEmail.setHint("Email");
        etEmail.setSingleLine(true);
        etEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        root.addView(etEmail);

        etName = new EditText(this);
        etName.setTag(TAG_NAME);
        etName.setHint("Name (optional)");
        etName.setSingleLine(true);
        etName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        root.addView(etName);

        Button btnSignIn = new Button(this);
        btnSignIn.setTag(TAG_SIGN_IN);
        btnSignIn.setText("Sign in");
        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
        root.addView(btnSignIn);

        setContentView(root);
    }

    private void signIn() {
        String email = etEmail.getText().toString().trim();
        if (!FirebaseAuth.isValidEmail(email)) {
            etEmail.setError("Enter a valid email");
            return;
        }
        String signedIn = FirebaseAuth.getInstance().signInWithEmail(email, etName.getText().toString()).getEmail();
        setResult(RESULT_OK, new Intent().putExtra(IdpResponse.EXTRA_EMAIL, signedIn));
        finish();
    }
}
