/*
 * Fills QrcodeConfirmFrg's @Autowired senstimeService field by asking ARouter for an
 * ISenstimeService provider whenever inject is called with that fragment.
 */
package gov.valbenix.iam.tacsdk.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import gov.valbenix.iam.tacsdk.router.business.ISenstimeService;

public class QrcodeConfirmFrg$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    QrcodeConfirmFrg substitute = (QrcodeConfirmFrg)target;
    // confirmGotoFaceValidate returns early when this field ends up null.
    substitute.senstimeService = ARouter.getInstance().navigation(ISenstimeService.class);
  }
}
