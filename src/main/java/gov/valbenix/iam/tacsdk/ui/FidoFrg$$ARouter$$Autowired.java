/*
 * Fills a FidoFrg's fields by looking up providers through the ARouter singleton and assigning the
 * IFidoService and IHoofooService results to the fragment.
 */
package gov.valbenix.iam.tacsdk.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import gov.valbenix.iam.tacsdk.router.business.IFidoService;
import gov.valbenix.iam.tacsdk.router.business.IHoofooService;

public class FidoFrg$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        FidoFrg substitute = (FidoFrg)target;
        // Either lookup can give null when no provider is registered, and FidoFrg tests both
        // fields for null when building its rows.
        substitute.fidoService = ARouter.getInstance().navigation(IFidoService.class);
        substitute.hoofooService = ARouter.getInstance().navigation(IHoofooService.class);
    }
}
