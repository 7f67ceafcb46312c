/*
 * Keeps the signed-in user's profile, login data and a few lists in a private SharedPreferences
 * file named "USER_PREFS". The constructor opens that file and one editor that the setters share.
 * Setters commit straight after their put, so each write finishes before the call returns. Getters
 * read the file directly and fall back to a default when a key is unset: mostly "" or 0, but 3 for
 * getPaymentType, "no" for getClubbing and null for getLoginCredentials. This file is separate
 * from the "LOGGED_USER_PREFS" file that UserDAO uses, so clearing one leaves the other untouched.
 */
package com.telnotec.celebapp.user.datahelpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.json.JSONObject;

public class UserPref {
	private final String TAG = "USER PREF";
	private Context context = null;
	private SharedPreferences sharedPreferences = null;
	private static final String USER_PREFS = "USER_PREFS";
	/**
	 * Shared by the setters below. Each put is committed at once, so no changes wait here between
	 * calls. clear() on this editor wipes every key in the file.
	 */
	private SharedPreferences.Editor edit = null;
	private int userLikes;

	public UserPref(Context context) {
		this.context = context;
		sharedPreferences = context.getSharedPreferences(USER_PREFS,
				Context.MODE_PRIVATE);
		edit = sharedPreferences.edit();
	}

	/**
	 * Uses a fresh editor, so this commit carries only these two keys. The password is kept only
	 * as its salted hash (see hash).
	 */
	public void createUser(String userId, String password) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("userId", userId);
		// hash(null) returns null, and putString with null removes the key instead of storing
		// text.
		editor.putString("password", hash(password));
		editor.commit();
	}

	public String getUserEmail() {
		Log.e("USER_PREF :", "get email = "
				+ sharedPreferences.getString("userMail", ""));
		return sharedPreferences.getString("userMail", "");
	}

	/**
	 * Returns the stored hash ("salt:hash", Base64), never the password itself.
	 */
	public String getUserPassword() {
		return sharedPreferences.getString("password", "");
	}

	public void setPassword(String pass) {
		// Stores the salted hash, as createUser does. A null pass removes the "password" key.
		edit.putString("password", hash(pass)).commit();
	}

	/**
	 * PBKDF2 with a random salt, so the password is never stored in plain text. Null stays null.
	 */
	private static String hash(String password) {
		if (password == null) return null;
		try {
			byte[] salt = new byte[16];
			// A new salt on each call makes the same password hash to a different string every
			// time. To check a password, split the stored value at the colon and re-derive the
			// hash with that salt; comparing against a fresh hash() result will not match.
			new SecureRandom().nextBytes(salt);
			byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
					.generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
			// 16 salt bytes encode to 24 Base64 characters and the 32-byte (256-bit) key to 44, so
			// each result is 24 + 1 + 44 = 69 characters.
			return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
		} catch (Exception e) {
			// Rethrows an unknown algorithm or key-spec failure as an unchecked exception, so
			// callers have no checked exception to handle.
			throw new IllegalStateException(e);
		}
	}

	public void setUserName(String name) {
		Log.e("USER_PREF :", "set name = " + name);
		edit.putString("userName", name).commit();
	}

	public String getUserName() {
		Log.e("USER_PREF :", "get name = "
				+ sharedPreferences.getString("userName", ""));
		return sharedPreferences.getString("userName", "");
	}

	public void setUserID(int id) {
		Log.e("USER_PREF :", "set id = " + id);
		edit.putInt("userID", id).commit();
	}

	public int getUserID() {
		Log.e("USER_PREF :", "get Id = "
				+ sharedPreferences.getInt("userID", 0));
		// Returns 0 when no id has been stored.
		return sharedPreferences.getInt("userID", 0);
	}

	public void setUserAddress(String address) {
		// A null address stores the placeholder text. An address that was never set reads back as
		// "" from getUserAddress.
		if (address == null) {
			address = "Tap to Add Address";
		}
		edit.putString("userAddress", address).commit();
	}

	public String getUserAddress() {
		return sharedPreferences.getString("userAddress", "");
	}

	public void doUserLogout() {
		// Clears every key in the file, including the password hash, lists and search preferences.
		// logoutUser and clearPreviouData do the same and also return the commit result.
		edit.clear().commit();
	}

	public void setUserEmail(String email) {
		Log.e("USER_PREF :", "set  = " + email);
		edit.putString("userMail", email).commit();
	}

	public int getUserAge() {
		Log.e("USER_PREF :", "get age = "
				+ sharedPreferences.getInt("userAge", 0));
		return sharedPreferences.getInt("userAge", 0);
	}

	public void setUserAge(String age) {
		Log.e("USER_PREF :", "set age = " + age);
		// For example, "25" stores 25, and null or "" stores 0. Text that is not a plain integer,
		// such as " 25" or "2a", makes parseInt throw a NumberFormatException that is not caught
		// here.
		if (age == null || age.equals("")) {
			edit.putInt("userAge", 0).commit();
		} else {
			edit.putInt("userAge", Integer.parseInt(age)).commit();
		}
	}

	public String getUserGender() {
		Log.e("USER_PREF :", "get gender = "
				+ sharedPreferences.getString("userGender", ""));
		return sharedPreferences.getString("userGender", "");
	}

	public void setUserGender(String gender) {
		Log.e("USER_PREF :", "set gender = " + gender);
		edit.putString("userGender", gender).commit();
	}

	public int getPaymentType() {
		Log.e("USER_PREF :", "get paymentType = "
				+ sharedPreferences.getInt("paymentType", 0));
		// Returns 3 when the key is unset.
		return sharedPreferences.getInt("paymentType", 3);
	}

	public void setPaymentType(int type) {
		Log.e("USER_PREF :", "set paymentType = " + type);
		// This int overload writes key "paymentType", which getPaymentType reads. The String
		// overload writes a separate key, "paymentPref", which getPaymentTyep reads.
		edit.putInt("paymentType", type).commit();
	}

	public List<String> getLocations() {
		Log.e("USER_PREF :", "get locations ");
		try {
			// Copies the stored set into a list whose order is not fixed. If anything fails, the
			// catch returns null rather than an empty list.
			return new ArrayList<String>(sharedPreferences.getStringSet(
					"locations", new HashSet<String>()));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public void setLocations(List<String> locations) {
		Log.e("USER_PREF :", "paymentType = ");
		try {
			// Converting to a set drops duplicates, so ["A","B","A"] is stored as {"A","B"}. A
			// null list throws inside the HashSet constructor; the catch only prints it, and
			// nothing is stored.
			HashSet<String> set = new HashSet<>(locations);
			edit.putStringSet("locations", set).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setUserAbout(String about) {
		Log.e("USER_PREF :", "set about = " + about);
		edit.putString("aboutUser", about).commit();
	}


	public String getUserAbout() {
		Log.e("USER_PREF :", "get about = "
				+ sharedPreferences.getString("aboutUser", ""));
		return (sharedPreferences.getString("aboutUser", ""));
	}

	public String getUserPhone() {
		Log.e("USER_PREF :", "get phone = "
				+ sharedPreferences.getString("phoneNumber", ""));
		return sharedPreferences.getString("phoneNumber", "");
	}

	public void setUserPhone(String phn) {
		Log.e("USER_PREF :", "set phone = " + phn);
		edit.putString("phoneNumber", phn).commit();
	}

	public void setUserLocation(String location) {
		Log.e("USER_PREF :", "set location = " + location);
		edit.putString("UserLocation", location).commit();
	}

	public String getUserLocation() {
		Log.e("USER_PREF :", "get location = "
				+ sharedPreferences.getString("UserLocation", ""));
		return sharedPreferences.getString("UserLocation", "");
	}

	public void setPaymentType(String paymentType) {
		Log.e("USER_PREF :", "setPaymentPref  " + paymentType);
		edit.putString("paymentPref", paymentType).commit();
	}

	public String getPaymentTyep() {
		String type = sharedPreferences.getString("paymentPref", "");
		Log.e("USER_PREF :", "get PaymentPref  " + type);
		return type;
	}

	public int getUserLikes() {
		return sharedPreferences.getInt("userLikes",0);
	}

	public void setUserLikes(String userLikes) {
		// For example, "12" stores 12, and null or "" stores 0. Non-numeric text throws
		// NumberFormatException, which is not caught.
		if(userLikes != null && !userLikes.equals(""))
         edit.putInt("userLikes",Integer.parseInt(userLikes)).commit();
		else
			edit.putInt("userLikes", 0).commit();
	}

	public Uri getUserDP() {
		Log.e("USER PREF", "get user DP");
		// When no picture is stored this parses "", which gives an empty Uri, not null.
		return Uri.parse(sharedPreferences.getString("userProfilePic",""));
	}

	public void setUserDP(String uri) {
		Log.e("USER PREF", "user dp url :" + uri);
		edit.putString("userProfilePic", uri).commit();
	}

	public void setUserImages(Set<Uri> userImages) {
		Log.e("USER PREF", " set user images");
		// Replaces the whole stored set with the string forms of the given URIs. A null element
		// throws at toString.
		Set<String> images = new HashSet<String>();
		for (Uri uri : userImages) {
			images.add(uri.toString());
		}
		edit.putStringSet("userImages", images).commit();
	}

	public Set<Uri> getUserImages() {
		Set<Uri> images = new HashSet<>();
		Set<String> userImages = sharedPreferences.getStringSet("userImages", new HashSet<String>());
		if (userImages != null) {
			for (String uri : userImages) {
				images.add(Uri.parse(uri));
			}
		}
		Log.e("USER PREF", "get user images");
		return images;
	}

	public void addImageTolist(String uri) {
		// The set returned by getStringSet must not be modified, so it is copied before adding. A
		// URI that is already present leaves the set unchanged.
		Set<String> currentList = new HashSet<String>(sharedPreferences.getStringSet("userImages", new HashSet<String>()));
		currentList.add(uri);
		edit.putStringSet("userImages", currentList).commit();
		Log.i("USER PREF", "addImageTolist");
	}

	public void addImagesTolist(Set<String> uriList) {
		Log.i("USER PREF", "addImagesTolist");
		Set<String> currentList = new HashSet<String>(sharedPreferences.getStringSet("userImages", new HashSet<String>()));
		// Merges into the existing images rather than replacing them. Use setUserImages to replace
		// them.
		currentList.addAll(uriList);
		edit.putStringSet("userImages", currentList).commit();
	}

	public boolean logoutUser() {
		return edit.clear().commit();
	}


	public void setAllUsersList(String text) {
		Log.e("USER PREF", "set all users");
		edit.putString("allUsersList", text).commit();
	}

	public String getAllUsersList() {
		Log.e("USER PREF", "get all users");
		return sharedPreferences.getString("allUsersList", "");
	}

	public List<String> getLikedUsers() {
		Log.i("USER PREF", "get liked users");
		List<String> userList = new ArrayList<>(sharedPreferences.getStringSet("likedUsers", new HashSet<String>()));
		return userList;
	}

	public void setLikedUser(String userId) {
		Log.e("USER PREF", "set liked user");
		// Copied for the same reason as in addImageTolist. Liking the same id twice keeps it once,
		// and getLikedUsers returns the ids in no fixed order.
		Set<String> oldUserList = new HashSet<String>(sharedPreferences.getStringSet("likedUsers", new HashSet<String>()));
		oldUserList.add(userId);
		edit.putStringSet("likedUsers", oldUserList).commit();
	}

	public void setSearchPreferences(JSONObject params) {
		Log.i("USER PREF", "set search preferences");
		// Stores compact JSON text. A null params throws NullPointerException here.
		edit.putString("userSearchPreferences", params.toString()).commit();
	}

	public JSONObject getSearchPreferences() {
		Log.i("USER PREF", "get search preferences");
		JSONObject jsonObject;
		try {
			// An unset key passes null to the JSONObject constructor. That case, like malformed
			// text, ends in the catch and yields an empty object.
			String preferences = sharedPreferences.getString("userSearchPreferences", null);
			jsonObject = new JSONObject(preferences);
		} catch (Exception e) {
			e.printStackTrace();
			jsonObject = new JSONObject();
		}
		return jsonObject;
	}

	public boolean clearPreviouData() {
		boolean clear = edit.clear().commit();
		Log.e("USER PREF", " USER PREF DATA CLEARED = " + clear);
		return clear;

	}

	public void setClubbing(boolean clubbing) {
		// Stored as the text "yes" or "no", not a boolean. getClubbing reads "no" when the key is
		// unset.
		String isClubbing = "no";
		if (clubbing)
			isClubbing = "yes";
		edit.putString("clubbing", isClubbing).commit();
	}

	public String getClubbing() {
		return sharedPreferences.getString("clubbing", "no");
	}

	public void setLoginType(String type) {
		edit.putString("loginType", type).commit();
	}

	public String getLoginType() {
		return sharedPreferences.getString("loginType", "");
	}

	public void setLoginCredentials(JSONObject credentials) {
		edit.putString("loginCredentials", credentials.toString()).commit();
	}

	public String getLoginCredentials() {
		// Returns null when unset, unlike most getters here, which default to "".
		return sharedPreferences.getString("loginCredentials", null);
	}
}
