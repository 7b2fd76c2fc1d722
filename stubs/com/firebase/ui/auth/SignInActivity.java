// Stand-in for FirebaseUI's phone sign-in screen: takes a phone number, signs in with it, finishes with RESULT_OK.
package com.firebase.ui.auth;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

/** The number field is android.R.id.input, the button android.R.id.button1. */
public class SignInActivity extends Activity {
    private EditText phoneInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Sign in");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 48);

        TextView label = new TextView(this);
        label.setText("Enter your phone number");
        layout.addView(label);

        phoneInput = new EditText(this);
        phoneInput.setId(android.R.id.input);
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneInput.setText("+91");
        layout.addView(phoneInput);

        Button signIn = new Button(this);
        signIn.setId(android.R.id.button1);
        signIn.setText("Sign in");
        signIn.setOnClickListener(v -> signIn());
        layout.addView(signIn);

        setContentView(layout);
    }

    private void signIn() {
        String phone = phoneInput.getText().toString().replace(" ", "");
        if (!phone.matches("\\+[1-9][0-9]{7,14}")) {
            phoneInput.setError("Enter the number with its country code, e.g. +91 98765 43210");
            return;
        }
        // Signs in with no SMS code sent or checked, unlike FirebaseUI, which verifies the number
        // first.
        FirebaseAuth.getInstance().signInWithPhoneNumberForStandIn(phone);
        // No result data is attached, whereas FirebaseUI returns its IdpResponse in the result
        // intent.
        setResult(RESULT_OK);
        finish();
    }
}
