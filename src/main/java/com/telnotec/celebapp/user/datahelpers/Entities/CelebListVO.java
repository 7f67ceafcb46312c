/*
 * Wraps one list of Celeb objects, which TempDAO stores and reads back as a cached celebrity list
 * in Gson JSON.
 */
package com.telnotec.celebapp.user.datahelpers.Entities;

import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.Celeb;

import java.util.List;

public class CelebListVO extends BaseVO {

   /**
    * Gson writes this field under the name "celebs", so renaming it stops JSON cached earlier from
    * being read back.
    */
   private List<Celeb> celebs=null;

    public CelebListVO(List<Celeb> celebs) {
        this.celebs = celebs;
    }

    public List<Celeb> getCelebs() {
        return celebs;
    }

    public void setCelebs(List<Celeb> celebs) {
        this.celebs = celebs;
    }
}
