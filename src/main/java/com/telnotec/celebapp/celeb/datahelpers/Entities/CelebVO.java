/*
 * Wraps one Celeb so that CelebDAO can turn the whole wrapper into JSON and store it in
 * preferences. The wrapped object is held by reference and can be replaced through the setter.
 */
package com.telnotec.celebapp.celeb.datahelpers.Entities;

import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.common.Celeb;
import com.telnotec.celebapp.user.datahelpers.Entities.BaseVO;

public class CelebVO extends BaseVO {

    private Celeb celeb;

    public CelebVO(Celeb celeb) {
        this.celeb = celeb;

    }

    public Celeb getCeleb() {
        return celeb;
    }

    public void setCeleb(Celeb celeb) {
        this.celeb = celeb;
    }
}
