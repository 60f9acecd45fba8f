/*
 * Signs a user in: a click checks both fields, posts email and password to Constant.API_URL, and
 * on a success reply saves the login through MyApplication and closes, first opening AdActivity
 * unless isOtherScreen is set.
 */
package com.quabelio.zainabiyontv;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quabelio.util.API;
import com.quabelio.util.Constant;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInActivity extends AppCompatActivity {

    EditText edtEmail;
    EditText edtPassword;
    boolean isOtherScreen;
    MyApplication myApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        myApplication = MyApplication.getInstance();
        // Set by a screen that sends the user here first, such as AdActivity's certificate button
        // in the tests.
        isOtherScreen = getIntent().getBooleanExtra("isOtherScreen", false);
        edtEmail = findViewById(R.id.edt_email);
        edtPassword = findViewById(R.id.edt_password);

        findViewById(R.id.btn_sign_in).setOnClickListener(view -> {
            // Only the email is trimmed: an email of spaces counts as empty, while a password of
            // spaces is sent as typed.
            String email = edtEmail.getText().toString().trim();
            String password = edtPassword.getText().toString();
            if (email.isEmpty() || password.isEmpty()) {
                Toast.makeText(this, getString(R.string.fill_all), Toast.LENGTH_SHORT).show();
            } else {
                putSignIn(email, password);
            }
        });
    }

    private void putSignIn(String email, String password) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // API has no instance fields, so Gson gives an empty object and the three properties below
        // form the whole request.
        JsonObject object = (JsonObject) new Gson().toJsonTree(new API());
        object.addProperty("method_name", "user_login");
        object.addProperty("email", email);
        object.addProperty("password", password);

        // The JSON is encoded as UTF-8, then Base64 without line breaks, and sent as the form
        // field "data".
        params.put("data", API.toBase64(object.toString()));

        // The handler runs on the calling thread's looper, the main thread here, so it may update
        // views and start activities.
        client.post(Constant.API_URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // Reads only the first element of the LIVETV array; a missing key, an empty
                    // array or a non-JSON body throws and leaves the screen unchanged.
                    JSONObject c = new JSONObject(new String(responseBody)).getJSONArray("LIVETV").getJSONObject(0);
                    if (c.getInt("success") == 1) {
                        myApplication.saveLogin(c.getString("user_id"), c.getString("name"));
                        if (!isOtherScreen) {
                            startActivity(new Intent(SignInActivity.this, AdActivity.class));
                        }
                        finish();
                    } else {
                        // Any success value other than 1 shows the server's msg, e.g. "Wrong email
                        // or password".
                        Toast.makeText(SignInActivity.this, c.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }
}
