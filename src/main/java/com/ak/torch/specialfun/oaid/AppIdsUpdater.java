/*
 * Callback through which MiitHelper hands the obtained oaid, possibly empty, to its owner.
 */
package com.ak.torch.specialfun.oaid;

import androidx.annotation.NonNull;

public interface AppIdsUpdater {

    void OnIdsAvalId(@NonNull String oaid);

}
