package gov.valbenix.iam.tacsdk.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import gov.valbenix.iam.tacsdk.router.business.ILoginService;

public class CorpRegisterFrg$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CorpRegisterFrg substitute = (CorpRegisterFrg)target;
    // The path must match the name in the fragment's @Autowired annotation.
    substitute.loginService = (gov.valbenix.iam.tacsdk.router.business.ILoginService) ARouter.getInstance().build("/tac_login/TacLoginServiceImpl").navigation();
  }
}
