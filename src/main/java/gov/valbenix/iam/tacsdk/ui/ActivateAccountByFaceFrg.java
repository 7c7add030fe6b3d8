/*
 * Collects a face image for account activation. Tapping the preview row starts a capture through
 * the injected ISenstimeService, and the callback stores the raw bytes as that row's tag and
 * updates its text and color. Tapping next refuses to continue until a tag is present, then
 * Base64-encodes the bytes into the shared transaction and pushes NaturalActivateFrg carrying that
 * transaction. Views are wired in onActivityCreated, after onCreateView has inflated the layout.
 */
package gov.valbenix.iam.tacsdk.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;

import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.router.business.ISenstimeService;
import gov.valbenix.iam.tacsdk.rpc.msg.Callback;
import gov.valbenix.iam.tacsdk.widget.InfoItemEdit;

public class ActivateAccountByFaceFrg extends BaseFragment implements View.OnClickListener{


    public static ActivateAccountByFaceFrg newInstance() {
        return new ActivateAccountByFaceFrg();
    }

    /**
     * The preview row's tag holds the captured face bytes, and a null tag means there has been no
     * successful capture yet.
     */
    private InfoItemEdit name, userId, tacsdkFacePreview;

    /**
     * Filled by the ARouter injector and null when no implementation was found.
     */
    @Autowired
    ISenstimeService senstimeService;

    private void assignViews() {

        name = (InfoItemEdit) findViewById(R.id.tacsdk_nature_name);
        userId = (InfoItemEdit) findViewById(R.id.tacsdk_user_id);
        tacsdkFacePreview = (InfoItemEdit) findViewById(R.id.tacsdk_face_preview);
        // The preview row and the next button share this fragment as their click listener, and
        // onClick tells them apart by view id.
        tacsdkFacePreview.setOnClickListener(this);

        findViewById(R.id.tacsdk_next).setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        assignViews();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tacsdk_fragment_activite_account_by_face, container, false);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tacsdk_face_preview) {
            getFaceData();
        } else if (view.getId() == R.id.tacsdk_next) {
            nextStep();
        }
    }

    private void nextStep() {

        // A failed capture resets the tag to null, so a retry that ends in failure also blocks
        // here.
        if (tacsdkFacePreview.getTag() == null) {
            Toast.makeText(getActivity(), "请扫描人脸", Toast.LENGTH_SHORT).show();
            return;
        }

        byte[] faceImg = (byte[]) tacsdkFacePreview.getTag();
        // Base64.DEFAULT wraps its output every 76 characters, so the stored string can contain
        // newlines.
        String base64 = Base64.encodeToString(faceImg, Base64.DEFAULT);

        transaction.setFaceImg(base64);
        pushFragment(NaturalActivateFrg.newInstance(transaction));
    }

    private void getFaceData() {

        // The guard is needed because injection leaves the field null when no implementation is
        // registered.
        if (senstimeService == null) {
            Toast.makeText(getActivity(), "公安扫脸模块未加载", Toast.LENGTH_SHORT).show();
            return;
        }

        senstimeService.goToGetFaceImg(getActivity(), new Callback<byte[]>() {
            @Override
            public void onSuccess(byte[] face) {
                tacsdkFacePreview.setTextColor(getResources().getColor(R.color.tacsdk_text_normal));
                tacsdkFacePreview.setText(R.string.tacsdk_autonym_face_collect_succ);
                // A later failed capture clears this tag, so next only ever sees bytes from the
                // latest successful capture.
                tacsdkFacePreview.setTag(face);
            }

            @Override
            public void onFailed(String why) {
                tacsdkFacePreview.setTextColor(getResources().getColor(R.color.tacsdk_text_validate_failed));
                tacsdkFacePreview.setText(R.string.tacsdk_autonym_face_collect_failed);
                tacsdkFacePreview.setTag(null);
            }
        });
    }
}
