/*
 * Collects a face image for the natural-person forgot-password flow and passes it on to the
 * reset-password screen. Tapping the preview goes through a camera permission request, then
 * scanFace calls the injected face service. Its callback stores the returned bytes in the preview
 * view's tag and updates the text and colour. Tapping next reads that tag and Base64-encodes the
 * bytes. It builds a forget-password Transaction from the name, ID number and certificate type
 * held in the activity-scoped view model shared with the home step, then adds ResetPasswordFrg to
 * the container.
 */
package gov.valbenix.iam.tacsdk.ui.nature.forgetPassWord;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;

import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.api.Transaction;
import gov.valbenix.iam.tacsdk.api.UserType;
import gov.valbenix.iam.tacsdk.base.KBaseFragment;
import gov.valbenix.iam.tacsdk.databinding.FragmentNatureForgetPwdByFaceFrgBinding;
import gov.valbenix.iam.tacsdk.router.business.ISenstimeService;
import gov.valbenix.iam.tacsdk.rpc.msg.Callback;
import gov.valbenix.iam.tacsdk.ui.ResetPasswordFrg;
import gov.valbenix.iam.tacsdk.ui.vm.NatureForgetPwdVm;
import gov.valbenix.iam.tacsdk.utils.NavigationUtils;
import gov.valbenix.iam.tacsdk.utils.PermissionsUtils;

public class NatureForgetPwdByFaceFrg extends KBaseFragment<NatureForgetPwdVm, FragmentNatureForgetPwdByFaceFrgBinding> {

    /**
     * May be null; scanFace checks it and shows a toast instead of calling it.
     */
    @Autowired
    ISenstimeService senstimeService;

    public static NatureForgetPwdByFaceFrg newInstance() {
        return new NatureForgetPwdByFaceFrg();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nature_forget_pwd_by_face_frg;
    }

    @Override
    protected NatureForgetPwdVm getViewModel() {
        // Scoped to the host activity, so this is the same instance the home step filled with
        // name, ID number and certificate type.
        return ViewModelProviders.of(getActivity()).get(NatureForgetPwdVm.class);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mBinding.get().tacsdkFacePreview.setOnClickListener((view) -> {
            // scanFace runs from the permissions callback rather than directly from the click.
            PermissionsUtils.getPermissions(getActivity(), (o) -> {
                scanFace();
            }, Manifest.permission.CAMERA);
        });
        mBinding.get().tacsdkNextStep.setOnClickListener((view) -> {
            gotoResetPassword();
        });
    }

    private void gotoResetPassword() {
        // The tag is the only place the captured image is kept: it is null until a capture
        // succeeds and is reset to null after a failed one, so this check blocks moving on without
        // an image.
        Object faceData = mBinding.get().tacsdkFacePreview.getTag();
        if (faceData == null) {
            Toast.makeText(getActivity(), "请先扫描人脸", Toast.LENGTH_SHORT).show();
            return;
        }
        Transaction trans = Transaction.newInstance(UserType.NATURE, Transaction.TYPE_FORGET_PASSWORD);
        // The cast holds because only onSuccess sets a non-null tag, and it sets a byte array.
        trans.setFaceImg(Base64.encodeToString((byte[]) faceData, Base64.DEFAULT));
        trans.setNatureIdcardName(mViewModel.name.get());
        trans.setNatureIdcardNumber(mViewModel.idNo.get());
        trans.setCertType(mViewModel.certType.get());
        ResetPasswordFrg frg = ResetPasswordFrg.newInstance();
        frg.setTransaction(trans);
        NavigationUtils.addFragment(getActivity(), R.id.container, frg);
    }

    private void scanFace() {
        if (senstimeService == null) {
            Toast.makeText(getActivity(), "公安扫脸模块未加载", Toast.LENGTH_SHORT).show();
            return;
        }
        senstimeService.goToGetFaceImg(getActivity(), new Callback<byte[]>() {
            @Override
            public void onSuccess(byte[] data) {
                mBinding.get().tacsdkFacePreview.setTextColor(getResources().getColor(R.color.tacsdk_text_normal));
                mBinding.get().tacsdkFacePreview.setText(R.string.tacsdk_autonym_face_collect_succ);
                // Keeps the raw bytes on the view until gotoResetPassword encodes them.
                mBinding.get().tacsdkFacePreview.setTag(data);
            }

            @Override
            public void onFailed(String msg) {
                mBinding.get().tacsdkFacePreview.setTextColor(getResources().getColor(R.color.tacsdk_text_validate_failed));
                mBinding.get().tacsdkFacePreview.setText(R.string.tacsdk_autonym_face_collect_failed);
                // Clearing the tag drops an image from an earlier successful scan, so a failed
                // retry cannot go on with old data.
                mBinding.get().tacsdkFacePreview.setTag(null);
            }
        });
    }
}
