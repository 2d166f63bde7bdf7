/*
 * An error Response that carries an error code and message on top of the inherited status, created
 * directly, from a JSON body or from a Parcel.
 */
package ads.core.model;

import android.os.Parcel;

import app.log.Logger;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorResponse extends Response {

    public static final Creator<ErrorResponse> CREATOR = new ErrorResponseCreator();

    private final int code;
    private final String message;

    public ErrorResponse(int status, int code, String message) {
        super(status);
        this.code = code;
        this.message = message;
    }

    /**
     * super(in) must run first because writeToParcel writes the status before code and message.
     */
    protected ErrorResponse(Parcel in) {
        super(in);
        this.code = in.readInt();
        this.message = in.readString();
    }

    /**
     * A well-formed body such as {"status":404,"code":7,"message":"x"} yields those three values;
     * malformed text or a missing field goes to the catch.
     */
    public static ErrorResponse fromJson(String json) {
        ErrorResponse err = null;
        try {
            err = fromJson(new JSONObject(json));
        } catch (JSONException e) {
            Logger.log("ACME_SDK", "ErrorResponseEntity fromJson error, "+(e.getMessage()!=null?e.getMessage():""));
        }
        // a body that is not a JSON error becomes a 400 carrying the raw text
        return err != null ? err : new ErrorResponse(HttpURLConnection.HTTP_BAD_REQUEST, 0, json);
    }

    /**
     * getInt and getString throw when a field is absent, so all three keys are required.
     */
    private static ErrorResponse fromJson(JSONObject json) throws JSONException {
        return new ErrorResponse(
                json.getInt("status"),
                json.getInt("code"),
                json.getString("message"));
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(code);
        dest.writeString(message);
    }

}
