/*
 * Runs a trade login off the main thread. onPreExecute shows a progress dialog and creates the API
 * client for the activity's market. doInBackground calls login with the activity's username and
 * password. onPostExecute dismisses the dialog and passes the returned string to
 * handleLoginResult.
 */
package com.fx678.finace.trading.tactivitys;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.fx678.finace.trading.support.TradeApiClient;

/**
 * 登录任务
 */
class LoginTask extends AsyncTask<String, Void, String> {

    final TLoginA loginActivity;
    private ProgressDialog progressDialog;

    private TradeApiClient loginTool;

    LoginTask(TLoginA loginActivity) {
        this.loginActivity=loginActivity;
    }

    @Override
    protected void onPreExecute() {

        progressDialog = new ProgressDialog(this.loginActivity);
        loginTool = new TradeApiClient(this.loginActivity.getApplicationContext(), loginActivity.marketCode);
        loginActivity.loginHelper.showProgress(progressDialog,"登录验证中...");
        Log.i("---------", "edit_name_str:" + loginActivity.username);

    }

    @Override
    protected String doInBackground(String... params) {
        // The varargs params are ignored; the credentials are read from the activity fields when
        // the task runs.
        return loginTool.login(loginActivity.username,loginActivity.password);
    }

    @Override
    protected void onPostExecute(String result) {
        loginActivity.loginHelper.dismissProgress(progressDialog);
        loginActivity.handleLoginResult(result);
    }
}
