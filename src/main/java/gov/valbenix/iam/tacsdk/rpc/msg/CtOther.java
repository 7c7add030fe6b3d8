/*
 * Parcelable twin of CtId with the same two fields, passed through a Parcel. CREATOR rebuilds it
 * by reading name, then certNo.
 */
package gov.valbenix.iam.tacsdk.rpc.msg;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

/**
 * 需补全证件信息时服务端给出的姓名与证件号。
 */
@Data
public class CtOther implements Parcelable {
    private String name;
    private String certNo;

    public CtOther() {
    }

    protected CtOther(Parcel in) {
        name = in.readString();
        certNo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes name before certNo, and the Parcel constructor reads them back in this same
        // order.
        dest.writeString(name);
        dest.writeString(certNo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CtOther> CREATOR = new Creator<CtOther>() {
        @Override
        public CtOther createFromParcel(Parcel in) {
            return new CtOther(in);
        }

        @Override
        public CtOther[] newArray(int size) {
            return new CtOther[size];
        }
    };
}
