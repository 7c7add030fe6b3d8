/*
 * Holds a QR code's id and business type code, writes both to a Parcel as two strings, and maps
 * the code to a QrType on request.
 */
package gov.valbenix.iam.tacsdk.rpc.msg;

import android.os.Parcel;
import android.os.Parcelable;

import gov.valbenix.iam.tacsdk.api.QrType;

import lombok.Data;

@Data
public class QrInfo implements Parcelable {
    private String businessType;
    private String qrid;


    /**
     * Reads in the same order writeToParcel writes: businessType first, then qrid.
     */
    protected QrInfo(Parcel in) {
        businessType = in.readString();
        qrid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(businessType);
        dest.writeString(qrid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QrInfo> CREATOR = new Creator<QrInfo>() {
        @Override
        public QrInfo createFromParcel(Parcel in) {
            return new QrInfo(in);
        }

        @Override
        public QrInfo[] newArray(int size) {
            return new QrInfo[size];
        }
    };

    public QrInfo() {
    }

    /**
     * Not stored but derived on each call through QrType.fromCode, so setting a new businessType
     * changes the result.
     */
    public QrType getQrType() {
        return QrType.fromCode(businessType);
    }
}
