/*
 * Fills the @Autowired field of NatureForgetPwdByFaceFrg: inject casts the target to that fragment
 * and asks ARouter for an ISenstimeService implementation, which the fragment's scanFace checks
 * for null before using it.
 */
package gov.valbenix.iam.tacsdk.ui.nature.forgetPassWord;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import gov.valbenix.iam.tacsdk.router.business.ISenstimeService;

public class NatureForgetPwdByFaceFrg$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NatureForgetPwdByFaceFrg substitute = (NatureForgetPwdByFaceFrg)target;
    substitute.senstimeService = ARouter.getInstance().navigation(ISenstimeService.class);
  }
}
