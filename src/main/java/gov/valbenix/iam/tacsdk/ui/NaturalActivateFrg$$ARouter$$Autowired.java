package gov.valbenix.iam.tacsdk.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import gov.valbenix.iam.tacsdk.router.business.ILoginService;
import gov.valbenix.iam.tacsdk.router.business.ISenstimeService;

public class NaturalActivateFrg$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NaturalActivateFrg substitute = (NaturalActivateFrg)target;
    // Resolved by the route path named in the annotation. senstimeService is resolved by its
    // interface type.
    substitute.loginService = (ILoginService)ARouter.getInstance().build("/tac_login/TacLoginServiceImpl").navigation();
    substitute.senstimeService = ARouter.getInstance().navigation(ISenstimeService.class);
  }
}
