/*
 * Parcelable holder of a name and a certificate number, so it can travel in an Intent or Bundle.
 * writeToParcel and the Parcel constructor handle the fields in the same order: name, then certNo.
 */
package gov.valbenix.iam.tacsdk.rpc.msg;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

/**
 * 需补全证件信息时服务端给出的姓名与证件号。
 */
@Data
public class CtId implements Parcelable {
    private String name;
    private String certNo;

    public CtId() {
    }

    /**
     * Must read in exactly the order writeToParcel writes; otherwise name and certNo swap.
     */
    protected CtId(Parcel in) {
        name = in.readString();
        certNo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(certNo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CtId> CREATOR = new Creator<CtId>() {
        @Override
        public CtId createFromParcel(Parcel in) {
            return new CtId(in);
        }

        @Override
        public CtId[] newArray(int size) {
            return new CtId[size];
        }
    };
}
