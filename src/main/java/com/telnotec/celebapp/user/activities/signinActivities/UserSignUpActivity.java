/*
 * Collects a new user's sign-up details, checks them and hands a UserSignUpRequest to
 * CompressImageService for compression and upload, then reacts to results delivered to its
 * @Subscribe handlers. Input comes from bound views and popups: a three-wheel date picker that
 * writes a dd/MM/yyyy date, an interests list backed by the shared selectedInterests list, and a
 * country field whose typing filters a CountriesAdapter list. A profile picture is chosen through
 * the system picker once storage permissions are held, and its URI string is required before a
 * request is built. When an UploadEvent reports success, the returned user and the email and
 * password login credentials are stored through UserDAO and celebrity profiles are requested; a
 * non-null CelebProfilesEvent then opens DashboardActivity. The progress dialog opened by a valid
 * submission is closed by these event handlers.
 */
package com.telnotec.celebapp.user.activities.signinActivities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotec.celebapp.R;
import com.telnotec.celebapp.user.activities.BaseActivity;
import com.telnotec.celebapp.user.activities.DashboardActivity;
import com.telnotec.celebapp.user.adapters.CountriesAdapter;
import com.telnotec.celebapp.user.adapters.DropDownListAdapter;
import com.telnotec.celebapp.user.apihelpers.DashboardHelper;
import com.telnotec.celebapp.user.apihelpers.dataModels.apirequest.UserLoginRequest;
import com.telnotec.celebapp.user.apihelpers.dataModels.apirequest.UserSignUpRequest;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.UserLoginResponse;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.CommonResponse;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.User;
import com.telnotec.celebapp.user.datahelpers.Entities.UserVO;
import com.telnotec.celebapp.user.datahelpers.sharedprefs.UserDAO;
import com.telnotec.celebapp.user.events.CelebProfilesEvent;
import com.telnotec.celebapp.user.events.LoginEvent;
import com.telnotec.celebapp.user.events.SignUpEvent;
import com.telnotec.celebapp.celeb.services.CompressImageService;
import com.telnotec.celebapp.user.uploadhelper.UploadEvent;
import com.telnotec.celebapp.user.uploadhelper.UploadUtil;
import com.telnotec.celebapp.user.utils.TextValidators;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.hbb20.CountryCodePicker;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Extends BaseActivity; the inherited popupWindow, progressDialog, toast, popup and image helpers
 * used below come from there.
 */
public class UserSignUpActivity extends BaseActivity {

    private final String TAG = "UserSignUpActivity";
    /**
     * Request code for the storage permission prompt; onRequestPermissionsResult matches on it.
     */
    private static final int FEATURES_PERMISSION_CODE = 465;

    @BindView(R.id.et_userName)
    EditText et_userName;
    @BindView(R.id.et_userEmail)
    EditText et_userEmail;
    @BindView(R.id.et_phoneNumber)
    EditText et_phoneNumber;
    @BindView(R.id.et_countryCode)
    CountryCodePicker et_countryCode;
    @BindView(R.id.et_dob)
    EditText et_dob;
    @BindView(R.id.spinnergender)
    Spinner spinnerGender;
    @BindView(R.id.et_city)
    EditText et_city;
    /**
     * Static, so the reference belongs to the class rather than to one instance; selectedLocation
     * writes the chosen location into it.
     */
    protected static EditText et_country;
    EditText et_interestedIn;
    /**
     * Chosen interest names; this same list object is handed to DropDownListAdapter and toggled by
     * onItemSelected, and getRequestBody rejects it when empty.
     */
    protected ArrayList<String> selectedInterests = new ArrayList<>();
    @BindView(R.id.et_password)
    EditText et_password;
    EditText et_confirmPassword;
    @BindView(R.id.img_profilePic)
    SimpleDraweeView img_profilePic;
    @BindView(R.id.fab_signinScreens)
    Button fab_next;
    @BindView(R.id.bottomSignInButtons)
    LinearLayout bottomSignInButtons;
    @BindView(R.id.tv_confirmPassword)
    TextView tv_confirmPassword;
    @BindView(R.id.tv_password)
    TextView tv_password;
    @BindView(R.id.signin_options)
    RelativeLayout signInOptions;

    /**
     * Kept after a valid submission so saveUserDetails can reuse its email and password once the
     * upload succeeds.
     */
    private UserSignUpRequest request;
    private TextWatcher textWatcher;
    CountriesAdapter countriesAdapter;
    private static RecyclerView signupLoctionRecycler;
    private static String selectedUserLocation = "";
    /**
     * selected* hold the values written to the DOB field, with selectedMonthIndex 1-based (January
     * is 1); position* hold wheel indexes, where positionYear 0 is the current year because years
     * is listed newest first and positionMonth 0 is January. They survive between openings, so the
     * picker reopens at the last choice.
     */
    int selectedYear = Calendar.getInstance().get(Calendar.YEAR), selectedDay = 1, selectedMonthIndex = 1, positionYear = 0, positionMonth = 0, positionDay = 1;
    String selectedMonth = "January";
    /**
     * URI string of the chosen picture, set in onActivityResult; while it is null getRequestBody
     * refuses to build a request.
     */
    private String userProfilePicURL;
    private static final int PHONE_MEDIA_CHOOSER = 123;
    private List<String> years = new ArrayList<>();
    private List<String> monthsList = new ArrayList<>();
    private List<String> monthsOf30 = new ArrayList<>();
    NumberPicker dayPicker, monthPicker, yearPicker;
    Calendar myCalendar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // Installs a process-wide default cookie store, so HTTP connections made through java.net
        // share cookies until another handler replaces it.
        CookieManager cookieManager = new CookieManager();
        CookieHandler.setDefault(cookieManager);
        Log.d(TAG, "START of UserSignUpActivity");

        ButterKnife.bind(this);

        et_confirmPassword = (EditText) findViewById(R.id.et_confirmPassword);
        et_country = (EditText) findViewById(R.id.et_country);
        signupLoctionRecycler = (RecyclerView) findViewById(R.id.signup_locationRecycler);
        myCalendar = Calendar.getInstance();

        // Each tap opens the timepicker popup and wires its wheels through setCalander.
        et_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Installs the keyboard-hiding touch listener on the DOB field; because it is
                // installed from the click, it acts on later touches.
                hideOnTouchKeyboard(R.id.et_dob);
                View popupView = showPopup(R.layout.timepicker, R.id.timepicker, true);
                setCalander(popupView);
            }
        });

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.spinner_textview, getResources().getStringArray(R.array.gender));
        adapter.setDropDownViewResource(R.layout.spinner_background);
        spinnerGender.setAdapter(adapter);

        final String[] interests = getResources().getStringArray(R.array.intrest);
        et_interestedIn = (EditText) findViewById(R.id.btn_interestPopup);

        et_interestedIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideOnTouchKeyboard(R.id.btn_interestPopup);
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View popupView = inflater.inflate(R.layout.pop_up_window, (ViewGroup) findViewById(R.id.PopUpView));

                // create the popup window
                int width = RecyclerView.LayoutParams.MATCH_PARENT;
                int height = RecyclerView.LayoutParams.MATCH_PARENT;
                boolean focusable = true;
                // Assigned to the inherited popupWindow field so the done button below can dismiss
                // it; a focusable popup receives touches and the back key.
                popupWindow = new PopupWindow(popupView, width, height, focusable);

                // show the popup window
                popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                View btndone = popupView.findViewById(R.id.btn_ok);
                // Done writes how many interests are picked into the field, e.g. three picks show
                // "3 interests", then closes the popup.
                btndone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((TextView) findViewById(R.id.btn_interestPopup)).setText(selectedInterests.size() + " interests");
                        popupWindow.dismiss();
                    }
                });
                RecyclerView dropDownList = (RecyclerView) popupView.findViewById(R.id.dropDownList);
                dropDownList.setLayoutManager(new LinearLayoutManager(UserSignUpActivity.this));
                // The adapter receives the activity's selectedInterests list object together with
                // the full interest array.
                DropDownListAdapter rvAdapter = new DropDownListAdapter(Arrays.asList(interests), UserSignUpActivity.this, selectedInterests);
                dropDownList.setAdapter(rvAdapter);
            }
        });

        et_country = (EditText) findViewById(R.id.et_country);
        et_country.addTextChangedListener(textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Filtering starts at two characters: "In" shows and filters the list, "I"
                    // hides it. The adapter is built on the first qualifying keystroke and later
                    // keystrokes only re-run its filter.
                    if (s.length() >= 2) {
                        signupLoctionRecycler.setVisibility(View.VISIBLE);
                        if (countriesAdapter != null) {
                            countriesAdapter.getFilter().filter(s.toString());
                        } else {
                            countriesAdapter = new CountriesAdapter(UserSignUpActivity.this, s.toString());
                            signupLoctionRecycler.setLayoutManager(new LinearLayoutManager(UserSignUpActivity.this));
                            signupLoctionRecycler.setAdapter(countriesAdapter);
                            countriesAdapter.getFilter().filter(s.toString());
                        }
                    } else {
                        signupLoctionRecycler.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error : et_filterChatList.addTextChangedListener", e);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        setViews();

    }

    /**
     * Rebuilds the lists, sets up the year and month wheels at their saved positions, then the day
     * wheel. Wrapping is off so each wheel stops at its ends, and FOCUS_BLOCK_DESCENDANTS keeps
     * the picker's inner text field from taking focus.
     */
    private void setCalander(View popupView) {
        setLists();
        yearPicker = (NumberPicker) popupView.findViewById(R.id.year_picker);
        monthPicker = (NumberPicker) popupView.findViewById(R.id.month_picker);
        dayPicker = (NumberPicker) popupView.findViewById(R.id.day_picker);

        yearPicker.setMinValue(0);
        yearPicker.setWrapSelectorWheel(false);
        // Wheel values are indexes into years, so the maximum is size - 1 and the displayed
        // strings supply the labels.
        yearPicker.setMaxValue(years.size() - 1);
        yearPicker.setDisplayedValues(years.toArray(new String[0]));

        yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        yearPicker.setValue(positionYear);
        String[] months = monthsList.toArray(new String[0]); //Creates a twelve element array

        monthPicker.setMinValue(0);
        monthPicker.setWrapSelectorWheel(false);
        monthPicker.setMaxValue(months.length - 1);
        monthPicker.setDisplayedValues(months);
        monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        monthPicker.setValue(positionMonth);
        setDaysWheel();
        // Changing year or month both rebuild the day wheel, since February's length depends on
        // the year and the other months' length on the month.
        yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                String year_txt = years.get(newVal);
                // The index maps back to the year label, e.g. index 0 gives the current year,
                // index 1 the year before.
                selectedYear = Integer.parseInt(year_txt);
                positionYear = newVal;
                setDaysWheel();
            }
        });
        monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                String month_txt = monthsList.get(newVal);
                selectedMonth = month_txt;
                selectedMonthIndex = newVal;
                // Wheel index is 0-based while the stored month number is 1-based: index 1 gives
                // 2, February.
                selectedMonthIndex = selectedMonthIndex + 1;
                positionMonth = newVal;
                setDaysWheel();
            }
        });
        popupView.findViewById(R.id.btn_pickDate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pads day and month to two digits to match the dd/MM/yyyy pattern calculateAge
                // parses: day 5 of March 1990 becomes "05/03/1990".
                String day, month;
                if (selectedDay < 10)
                    day = "0" + selectedDay;
                else
                    day = selectedDay + "";
                if (selectedMonthIndex < 10)
                    month = "0" + selectedMonthIndex;
                else
                    month = selectedMonthIndex + "";
                et_dob.setText(day + "/" + month + "/" + selectedYear);
                dismissPopupWindow();
            }
        });
    }

    /**
     * Sets the day range for the current month and year, reapplies the saved day and reinstalls
     * the day listener. February gets 29 when the year divides by 4 (2024 gives 29, 2023 gives
     * 28), names in monthsOf30 get 30, every other month 31.
     */
    private void setDaysWheel() {
        dayPicker.setMinValue(1);
        dayPicker.setWrapSelectorWheel(false);
        dayPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        int maxday;
        if (selectedMonthIndex == 2) {
            if (selectedYear % 4 == 0)
                maxday = 29;
            else
                maxday = 28;
        } else if (monthsOf30.contains(selectedMonth))
            maxday = 30;
        else
            maxday = 31;
        // With wrapping off, NumberPicker clamps setValue into range, so a saved day 31 becomes 30
        // after switching to April; reading the value back keeps selectedDay and positionDay in
        // step with that clamp.
        dayPicker.setMaxValue(maxday);
        dayPicker.setValue(positionDay);
        selectedDay = positionDay = dayPicker.getValue();
        dayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedDay = newVal;
                positionDay = newVal;
            }
        });
    }

    /**
     * Clearing first keeps each opening of the picker from appending a second copy of every list.
     */
    private void setLists() {
        // rebuilt every time the picker opens
        years.clear();
        monthsList.clear();
        monthsOf30.clear();
        // Years run from the current year down to 1850, newest first, which is why wheel index 0
        // is the current year.
        int start = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = start; i >= 1850; i--) {
            years.add((i) + "");
        }
        monthsList.add("January");
        monthsList.add("February");
        monthsList.add("March");
        monthsList.add("April");
        monthsList.add("May");
        monthsList.add("June");
        monthsList.add("July");
        monthsList.add("August");
        monthsList.add("September");
        monthsList.add("October");
        monthsList.add("November");
        monthsList.add("December");


        // setDaysWheel matches these by name, so they must equal the monthsList entries exactly.
        monthsOf30.add("April");
        monthsOf30.add("June");
        monthsOf30.add("September");
        monthsOf30.add("November");
    }

    /**
     * Replaces the view's touch listener with one that hides the soft keyboard for the focused
     * window; returning false leaves the touch unconsumed so clicks still fire. With nothing
     * focused getCurrentFocus() returns null and the inner catch absorbs the exception.
     */
    protected void hideOnTouchKeyboard(int id) {
        try {
            findViewById(id).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    try {
                        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Stores the chosen location and puts it in the country field. setText fires the country
     * watcher again, which shows the list for any text of two or more characters, so hiding the
     * list has to come after it.
     */
    public void selectedLocation(String userLocation) {
        selectedUserLocation = userLocation;
        et_country.setText(userLocation);
        et_country.clearFocus();
        signupLoctionRecycler.setVisibility(View.GONE);
    }

    /**
     * Hook run at the end of onCreate; it only makes the name, email and password fields visible.
     */
    protected void setViews() {
        et_userName.setVisibility(View.VISIBLE);
        et_userEmail.setVisibility(View.VISIBLE);
        et_password.setVisibility(View.VISIBLE);
    }

    /**
     * Reads every field and either returns a filled UserSignUpRequest, also kept in the request
     * field, with the progress dialog showing, or returns null after marking a problem. Age must
     * exceed 18, so a date giving exactly 18 is rejected.
     */
    protected UserSignUpRequest getRequestBody() {
        String name = TextValidators.getValidName(et_userName);
        String email = TextValidators.getValidEmail(et_userEmail);
        String password = TextValidators.getValidPassword(et_password);
        String confirmPassword = TextValidators.getValidPassword(et_confirmPassword);
        String countryCode = et_countryCode.getSelectedCountryCodeWithPlus();
        // Links the phone field to the picker before isValidFullNumber and getFullNumberWithPlus,
        // which read the number through it.
        et_countryCode.registerCarrierNumberEditText(et_phoneNumber);

        String dob = et_dob.getText().toString();
        String gender = spinnerGender.getSelectedItem().toString();
        String city = TextValidators.getString(et_city, "Please enter your City");
        String country = TextValidators.getString(et_country, "Please select your Country");
        List<String> interests = selectedInterests;

        // Age stays 0 when no date was picked, which fails the age > 18 test.
        int age = 0;
        if (dob != null && !dob.isEmpty())
            age = calculateAge(dob);

        if (name != null && email != null && countryCode != null && et_countryCode.isValidFullNumber()
                && dob != null && !dob.isEmpty() && age > 18 && gender != null
                && city != null && country != null && interests != null && !interests.isEmpty()
                && password != null && confirmPassword != null && userProfilePicURL != null) {
            if (password.equals(confirmPassword)) {
                // Opened before the request is returned; it stays up until one of the event
                // handlers below dismisses it.
                progressDialog = processBar("Please wait...", false);
                try {
                    request = new UserSignUpRequest();
                    request.setUserName(name.trim());
                    request.setUserMail(email.trim());
                    request.setCity(city.trim());
                    request.setCountry(country.trim());
                    request.setDeviceToken(FirebaseInstanceId.getInstance().getToken());
                    request.setDob(dob);
                    request.setInterestedIn(interests);
                    request.setPlatform("android");
                    request.setUserNumber(et_countryCode.getFullNumberWithPlus());
                    request.setUserPass(password);
                    request.setProfilePic(userProfilePicURL);
                    request.setUserGender(gender);
                    return request;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                et_confirmPassword.setError("Incorrect password");
                et_confirmPassword.requestFocus();
            }
        } else {
            // Reports only the first matching problem, in this order: picture, phone, date, age,
            // interests.
            if (userProfilePicURL == null)
                toastShort("Please choose an profile image...");
            else if (!et_countryCode.isValidFullNumber()) {
                et_phoneNumber.setError("Invalid Phone Number");
                et_phoneNumber.requestFocus();
            } else if (dob == null || dob.isEmpty()) {
                et_dob.setError("Please enter DOB");
                et_dob.requestFocus();
            } else if (age == 0 || age <= 18) {
                et_dob.setError("Age should be more than 18 Years");
                et_dob.requestFocus();
            } else if (interests == null || interests.isEmpty()) {
                et_interestedIn.setError("Please select your interests");
                et_interestedIn.requestFocus();
            }
        }

        return null;
    }

    /**
     * Nothing is sent unless getRequestBody returned a request; compression and upload are handed
     * to CompressImageService with the UPLOAD_SIGNUP type.
     */
    @OnClick(R.id.fab_signinScreens)
    public void onNext(View v) {
        Log.d(TAG, "START of signupProcess");

        UserSignUpRequest request = getRequestBody();

        if (request != null) {
            CompressImageService.startImageCompressService(this, UploadUtil.UploadType.UPLOAD_SIGNUP, request);
        }
    }


    /**
     * Opens the sign-in screen without finishing this one.
     */
    @OnClick(R.id.bottomSignInButtons)
    public void onBottomActionButton(View v) {
        startActivity(new Intent(this, UserSignInActivity.class));
    }

    /**
     * Whole years from the dd/MM/yyyy date to today: subtract the years, then take one off if this
     * year's birthday is still ahead. E.g. today 10 March 2025 and "15/03/2000" give 25, same
     * month and 10 < 15, so 24.
     */
    public int calculateAge(String stringDob) {
        Date dob = null;
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        try {
            dob = format.parse(stringDob);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar dobCal = Calendar.getInstance();
        dobCal.setTime(dob);

        int age;
        Calendar today = Calendar.getInstance();
        age = today.get(Calendar.YEAR) - dobCal.get(Calendar.YEAR);

        if ((today.get(Calendar.MONTH) < dobCal.get(Calendar.MONTH))) {
            age--;
        } else if ((today.get(Calendar.MONTH) == dobCal.get(Calendar.MONTH))
                && (today.get(Calendar.DAY_OF_MONTH) < dobCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    /**
     * Closes the progress dialog when a SignUpEvent arrives; if that throws, the error is logged
     * and a generic toast shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignUpResponseReceived(final SignUpEvent event) {
        try {
            Log.d(TAG, "START of onSignUpResponseReceived");

            if (event.getSignUpResponse() != null) {
                event.getSignUpResponse();
            }

            progressDialog.dismiss();
        } catch (Exception e) {
            Log.e(TAG, "Error : onSignUpResponseReceived :", e);
            toastShort("Something went wrong. Please try again!");
        }

        Log.d(TAG, "END of onSignUpResponseReceived");
    }

    @Override
    protected boolean isSubscribedToEvents() {
        return true;
    }

    /**
     * On status 200, a non-"normal" user logging in for the first time goes to
     * UserSocialLoginActivity with the user as Gson JSON; anyone else gets a toast and a celebrity
     * profile fetch. Other statuses show the first server message when there is one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginResponseReceived(final LoginEvent event) {
        try {
            //Get user response fron event bus
            UserLoginResponse response = event.getLoginResponse();
            if (response != null) {
                if (response.getStatus() == 200) {
                    User user = response.getUser();
                    if (!"normal".equalsIgnoreCase(user.getUserType()) && user.isFirstTimeLogin()) {
                        startActivity(new Intent(this, UserSocialLoginActivity.class).
                                putExtra("user", new Gson().toJson(user)));
                    } else {
                        toastShort("Login success...");
                        DashboardHelper.getCelebProfiles(this);
                    }
                } else if (response.getMessage() != null) {
                    toastShort(response.getMessage().get(0));
                }
            }

        } catch (Exception e) {
            Log.e(TAG, "Error : onLoginResponseReceived :", e);
            toastShort("Something went wrong. Please try again!");
        }
        // Placed after the try so the dialog closes on every path, errors included.
        if (progressDialog != null)
            progressDialog.dismiss();
    }


    /**
     * Any non-null profiles response ends sign-up: the dialog closes, a success toast shows and
     * DashboardActivity starts through startActivityClearTask.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCelebProfilesResponseReceived(final CelebProfilesEvent event) {
        try {
            if (event.getCelebProfilesResponse() != null) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                toastShort("You are successfully registered");
                startActivityClearTask(DashboardActivity.class);
            }

        } catch (Exception e) {
            Log.e(TAG, "Error : onCelebProfilesResponseReceived :", e);
            toastShort("Something went wrong. Please try again!");
        }
    }

    /**
     * Delegates to the inherited no-argument Google handler.
     */
    @OnClick(R.id.btn_googleSignin)
    public void onGoogleClick(View v) {
        onGoogleClick();
    }

    /**
     * Delegates to the inherited no-argument Facebook handler.
     */
    @OnClick(R.id.btn_Facebooksignin)
    public void onFacebookClick(View v) {
        onFacebookClick();
    }

    /**
     * The picker opens only once storage access is held.
     */
    @OnClick(R.id.img_photoPicker)
    public void onPhotoChooser(View v) {
        requestFeaturePermission(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Asks for read and write storage together if either is missing; when both are held, opens the
     * picture picker straight away.
     */
    public void requestFeaturePermission(String permission) {

        if (ContextCompat.checkSelfPermission(this, permission) !=
                PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    FEATURES_PERMISSION_CODE);
        } else {
            openPhoneLibrary();
        }
        ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case FEATURES_PERMISSION_CODE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    // Results follow the request order, so index 0 is read and index 1 write
                    // storage. With both granted, calling requestFeaturePermission again finds
                    // them held and opens the picker.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                            grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        requestFeaturePermission(permissions[0]);
                    } else {
                        toastShort("Need Permission");
                    }
                }
                return;
            }
        }
    }

    /**
     * From API 19 uses the document picker limited to openable images; older versions use
     * ACTION_GET_CONTENT. Either way the result comes back to onActivityResult under
     * PHONE_MEDIA_CHOOSER.
     */
    public void openPhoneLibrary() {
        Intent intent = null;
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        } else {
            intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        }
        startActivityForResult(Intent.createChooser(intent, "Select file"), PHONE_MEDIA_CHOOSER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // Only picture-chooser results are handled here; anything else goes to the superclass. The
        // URI string becomes userProfilePicURL, satisfying the picture check in getRequestBody,
        // and is shown in an 80 by 80 preview.
        if (requestCode == PHONE_MEDIA_CHOOSER && resultCode == RESULT_OK && imageReturnedIntent != null) {
            try {
                if (imageReturnedIntent.getData() != null) {
                    Uri uri = imageReturnedIntent.getData();
                    userProfilePicURL = uri.toString();
                    setImage(uri.toString(), img_profilePic, 80, 80);
                }
                Log.i("data uris", imageReturnedIntent.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
    }

    /**
     * Success with both an upload id and a user saves the user through UserDAO, stores login
     * credentials and requests celebrity profiles. Success without those shows a retry message;
     * failure shows the server's CommonResponse message when present, else a default.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadResponseReceiced(UploadEvent event) {
        if (event.isSuccess()) {
            if (event.getUploadId() != null && event.getResponse() != null) {
                UserDAO userDao = new UserDAO(this);
                User user = event.getResponse();
                userDao.saveUserDetails(new UserVO(user));
                saveUserDetails();
                DashboardHelper.getCelebProfiles(this);
            } else {
                dismissProgressDialog();
                toastShort("Please check the details and try again");
            }
        } else {
            try {
                String message = "Something went wrong.";
                if (event.getErrorResponse() != null) {
                    CommonResponse commonResponse = event.getErrorResponse();
                    message = commonResponse != null && commonResponse.getMessage() != null ?
                            commonResponse.getMessage() : "Please check the details and try again";
                }
                toastShort(message);
            } catch (Exception e) {
                Log.e(TAG, "Error: " + e.getLocalizedMessage());
            }
        }
        // Runs on every path, so the dialog is closed even while the profile fetch is still
        // pending.
        dismissProgressDialog();
    }

    /**
     * Builds a "normal" login request from the submitted email and password plus the device token
     * and stores it as Gson JSON through UserDAO.updateLoginCredentials. Does nothing unless
     * getRequestBody built a request in this activity.
     */
    private void saveUserDetails() {
        try {
            if (request != null) {
                UserDAO userDao = new UserDAO(this);
                UserLoginRequest loginRequest = new UserLoginRequest();
                loginRequest.setLoginType("normal");
                loginRequest.setPlatform("android");
                loginRequest.setDeviceToken(FirebaseInstanceId.getInstance().getToken());
                loginRequest.setUserPass(request.getUserPass());
                loginRequest.setUserMail(request.getUserMail());
                String credentials = new Gson().toJson(loginRequest);
                userDao.updateLoginCredentials(credentials);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error: saveUserDetails: " + e.getLocalizedMessage());
        }
    }

    /**
     * Toggles a category in selectedInterests and returns whether it is now selected: the first
     * call adds it and returns true, a second removes it and returns false.
     */
    public boolean onItemSelected(String category) {
        if (selectedInterests.contains(category)) {
            selectedInterests.remove(category);
            return false;
        }
        selectedInterests.add(category);
        return true;
    }

    /**
     * Takes a View visibility constant such as View.GONE.
     */
    public void setLocationRecyclerView(int visible) {
        signupLoctionRecycler.setVisibility(visible);
    }
}
