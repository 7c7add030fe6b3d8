/*
 * Carries a certificate type and two nested parcelable parts, CtId and CtOther, so the result can
 * cross Android components in a Parcel. The Parcel constructor and writeToParcel must handle the
 * fields in the same order (certType, ctId, ctOther), or values land in the wrong fields.
 */
package gov.valbenix.iam.tacsdk.rpc.msg;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

/**
 * 是否需要注册完整性检查返回信息
 */
@Data
public class NatureNeedCompleteData implements Parcelable {


    protected NatureNeedCompleteData(Parcel in) {
        certType = in.readString();
        // The nested class's loader lets readParcelable find the concrete type, and a null written
        // by writeParcelable reads back as null.
        ctId = in.readParcelable(CtId.class.getClassLoader());
        ctOther = in.readParcelable(CtOther.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(certType);
        dest.writeParcelable(ctId, flags);
        dest.writeParcelable(ctOther, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild instances, and it delegates to the
     * Parcel constructor.
     */
    public static final Creator<NatureNeedCompleteData> CREATOR = new Creator<NatureNeedCompleteData>() {
        @Override
        public NatureNeedCompleteData createFromParcel(Parcel in) {
            return new NatureNeedCompleteData(in);
        }

        @Override
        public NatureNeedCompleteData[] newArray(int size) {
            return new NatureNeedCompleteData[size];
        }
    };

    public NatureNeedCompleteData() {
    }


    private String certType;
    private CtId ctId;


    private CtOther ctOther;
}
