/*
 * Fills the face step fragment's service field by looking the service up through ARouter.
 */
package gov.valbenix.iam.tacsdk.ui.corp.forgetpassword;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import gov.valbenix.iam.tacsdk.router.business.ISenstimeService;

public class CorpForgetPwdByFaceFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CorpForgetPwdByFaceFragment substitute = (CorpForgetPwdByFaceFragment)target;
    // Assigns whatever ARouter returns for the interface, so the field can be null; scanFace
    // checks for that.
    substitute.senstimeService = ARouter.getInstance().navigation(ISenstimeService.class);
  }
}
