/*
 * IOException raised when a natural person must complete their certificate details. Its message is
 * expected to be the server's JSON reply, so each constructor parses it into a Msg and keeps that
 * message's data for getData.
 */
package gov.valbenix.iam.tacsdk.api;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import gov.valbenix.iam.tacsdk.rpc.msg.Msg;
import gov.valbenix.iam.tacsdk.rpc.msg.NatureNeedCompleteData;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * 需完善证件信息异常。
 */
public class NeedCompeleteCertInfoException extends IOException {
    /**
     * 需要完善信息时返回的数据。
     */
    private NatureNeedCompleteData data;

    public NeedCompeleteCertInfoException(String detailMessage) {
        super(detailMessage);
        parseData(detailMessage);
    }

    public NeedCompeleteCertInfoException(String message, Throwable cause) {
        super(message, cause);
        parseData(message);
    }

    /**
     * Bad JSON prints a stack trace and any other failure is ignored, so data stays null when
     * parsing fails or no message results, for example when Gson returns null for empty input and
     * getData then fails.
     */
    private void parseData(String data) {
        try {
            Type msgType = new TypeToken<Msg<NatureNeedCompleteData>>() {
            }.getType();
            Gson gson = new Gson();
            Msg<NatureNeedCompleteData> msg = gson.fromJson(data, msgType);
            this.data = msg.getData();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // do nothing
        }
    }

    public NatureNeedCompleteData getData() {
        return data;
    }

    public void setData(NatureNeedCompleteData data) {
        this.data = data;
    }
}
