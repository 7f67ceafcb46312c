package com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.common;

/**
 * A user's image. Only named as the element type of CelebDAO.updateUserImages, which stores nothing.
 */
public class UserImage {
}
