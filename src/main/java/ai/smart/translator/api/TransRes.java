/*
 * Gson wrapper for the translate reply: its JSON "data" object maps to a TransDat, which is read
 * through getData.
 */
package ai.smart.translator.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransRes {
    @SerializedName("data")
    @Expose
    private TransDat data;

    public TransDat getData() {
        return data;
    }

    public void setData(TransDat data) {
        this.data = data;
    }
}
