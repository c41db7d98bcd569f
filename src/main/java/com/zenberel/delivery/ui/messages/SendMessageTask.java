/*
 * Background task that sends one chat message through the SEND_MESSAGE server method and reports
 * the result through SendMessageCallback. onPreExecute shows a progress dialog. doInBackground
 * builds and runs a POST request with an optional recipient, topic and image. onPostExecute
 * dismisses the dialog and turns the response into success or error. The dialog field is set in
 * onPreExecute and read in onPostExecute, so the task relies on being started through AsyncTask's
 * execute methods.
 */
package com.zenberel.delivery.ui.messages;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.zenberel.delivery.model.server.ServerApi;
import com.zenberel.delivery.model.server.ServerRequest;
import com.zenberel.delivery.model.server.ServerResponse;
import com.zenberel.utils.BitmapLoader;

import java.io.File;
import java.io.FileNotFoundException;

import logging.Logger;

import ru.mibetec.base.model.network.Consts;
import ru.mibetec.base.ui.alerts.DProgressDialog;

import vn.mibetec.R;

public class SendMessageTask extends AsyncTask<Void, Void, ServerResponse> {

    public interface SendMessageCallback {
        void onSuccess();

        void onError(Consts.Errors error);
    }

    private final Context context;
    private final SendMessageCallback callback;
    private final String message;
    private final String toId;
    private final Long topicId;
    private final File attachment;
    private Dialog progressDialog;

    public SendMessageTask(Context context, String message, String toId, Long topicId,
                           File attachment, SendMessageCallback callback) {
        this.context = context;
        this.callback = callback;
        this.message = message;
        this.toId = toId;
        this.topicId = topicId;
        this.attachment = attachment;
    }

    @Override
    protected ServerResponse doInBackground(Void... params) {
        // server request
        ServerRequest request = new ServerRequest(Consts.Methods.SEND_MESSAGE);
        request.addParam("message", message);

        // The recipient parameter is left out when toId is null or empty.
        if (!TextUtils.isEmpty(toId)) {
            request.addParam("to_id", toId);
        }

        if (topicId != null) {
            request.addParam("topic_id", String.valueOf(topicId));
        }

        // A missing attachment file is only logged, and the message is still sent without the
        // image.
        if (attachment != null) {
            try {
                Bitmap bmp = BitmapLoader.loadSampled(attachment);
                request.addFile(new ServerRequest.BitmapPart("attachments[]", bmp));
            } catch (FileNotFoundException e) {
                Logger.error("Can`t find attachment file: ", e);
            }
        }

        request.setHttpMethod("POST");
        ServerResponse response = ServerApi.execute(request);
        return response;
    }

    @Override
    protected void onPostExecute(ServerResponse response) {
        super.onPostExecute(response);
        progressDialog.dismiss();

        // An empty response means success; otherwise only the first error reaches the callback.
        // With a null callback the result is dropped, but the dialog is still dismissed.
        if (response.isEmpty()) {
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            if (callback != null) {
                callback.onError(response.getFirstError());
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the main thread before doInBackground, so the dialog is showing for the whole
        // request.
        progressDialog = DProgressDialog.showDialog(context, context.getString(R.string.please_wait), context.getString(R.string.message_sending));
    }

}
