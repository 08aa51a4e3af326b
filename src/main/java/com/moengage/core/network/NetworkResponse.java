/*
 * Holds an HTTP result where the single text argument goes to responseBody or errorMessage
 * depending on the code, so exactly one of the two is set.
 */
package com.moengage.core.network;

public class NetworkResponse {
    public int responseCode;
    public String responseBody;
    public String errorMessage;

    public NetworkResponse(int responseCode, String resultBodyOrErrorMsg) {
        this.responseCode = responseCode;
        // Only 200 counts as success; for example, 201 or 204 puts the text into errorMessage and
        // leaves responseBody null.
        if (responseCode == 200) {
            this.responseBody = resultBodyOrErrorMsg;
        } else {
            this.errorMessage = resultBodyOrErrorMsg;
        }
    }

    @Override
    public String toString() {
        return "Response{" +
                "responseCode=" + responseCode +
                ", responseBody='" + responseBody + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }
}
