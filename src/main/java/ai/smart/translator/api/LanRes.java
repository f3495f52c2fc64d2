/*
 * Gson wrapper for the language-list reply: its JSON "data" object maps to a LanDat, which is read
 * through getData.
 */
package ai.smart.translator.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LanRes {
    @SerializedName("data")
    @Expose
    private LanDat data;

    public LanDat getData() {
        return data;
    }

    public void setData(LanDat data) {
        this.data = data;
    }
}
