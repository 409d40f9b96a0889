/*
 * Declares the factory for MarkPoint records. Each createMark overload starts a record from a
 * different set of request details, and upLoadSceneInfo starts one from a scene bean. The two
 * inject methods set up crash and log capture.
 */
package com.ak.torch.core.services.markpoint;

import com.ak.torch.base.bean.TkBean;
import com.ak.torch.core.base.BaseService;
import com.ak.torch.core.services.adplaforms.base.ISceneBean;

import org.json.JSONArray;

/**
 * Makes the tracking marks (tag "mark_point") and installs crash capture.
 */
public interface MarkPointService extends BaseService {
    MarkPoint createMark(TkBean tkBean, int type);

    MarkPoint createMark(String agSpaceId, int type, int displayType, JSONArray testIdArry, int ecpm);

    MarkPoint createMark(int requestType);

    MarkPoint upLoadSceneInfo(ISceneBean sceneBean);

    MarkPoint createMark(String agSpaceId, String adSpaceId, String adAppId, int plId, String reqId,
                         int type, int displayType, JSONArray testIdArry);

    void injectCrashHandler();

    void injectLogCollector();
}
