/*
 * Fills a Send_Id_Activity's params field from routing arguments. It copies the "params" string
 * out of the fragment's argument bundle.
 */
package com.quaberio.mengmi.ui.mine;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class Send_Id_Activity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast needs target to be a Send_Id_Activity; any other object throws ClassCastException.
    Send_Id_Activity substitute = (Send_Id_Activity)target;
    substitute.params = substitute.getArguments().getString("params");
  }
}
