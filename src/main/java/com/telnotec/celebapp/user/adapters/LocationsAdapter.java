/*
 * Lists place predictions held in a JSON array, showing for each one the value of the last entry
 * in its terms array. Only the sign-up location layout is wired: there the row's city text view is
 * filled. A tap on that row passes the text to UserSignUpActivity.selectedLocation. Errors in
 * creation, binding and clicks are printed and swallowed.
 */
package com.telnotec.celebapp.user.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnotec.celebapp.R;
import com.telnotec.celebapp.user.activities.signinActivities.UserSignUpActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationsAdapter extends RecyclerView.Adapter<LocationsAdapter.LocationViewHolder> {
    private Context mContext;
    private int layoutID;
    /**
     * Public, so callers can replace the array; the row count follows its length on every call.
     */
    public JSONArray loationsList;

    //constructor
    public LocationsAdapter(int layoutID, Context mContext, JSONArray loationsList) {
        this.layoutID = layoutID;
        this.mContext = mContext;
        this.loationsList = loationsList;
    }

    @Override // inflate the layout file
    public LocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater mInflater = LayoutInflater.from(mContext);

        try {
            View locationView = mInflater.inflate(layoutID, parent, false);
            return new LocationViewHolder(locationView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

    @Override // set the data in items
    public void onBindViewHolder(LocationViewHolder holder, int position) {
        try {
            JSONObject jsonObject = loationsList.getJSONObject(position);
            // throws if the entry has no structured formatting
            jsonObject.getJSONObject("structured_formatting");
            // The last term is the one shown: with three terms, the value at index 2 is displayed.
            JSONArray termsJSONArray = jsonObject.getJSONArray("terms");
            String mainLocation = termsJSONArray.getJSONObject(termsJSONArray.length() - 1).getString("value");
            holder.mainLocation.setText(mainLocation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override // get the size of the list
    public int getItemCount() {
        return loationsList.length();
    }

    // this class is to initialize the views in the layout file
    public class LocationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mainLocation;

        public LocationViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            // With any other layout mainLocation stays null, so binding throws into its catch and
            // the row shows no text.
            if (R.layout.signup_locationlayout == layoutID)
                mainLocation = itemView.findViewById(R.id.tv_signupCityName);

        }

        //if the item clicked it will work accordingly
        @Override
        public void onClick(View view) {
            try {
                if (R.layout.signup_locationlayout == layoutID) {

                    // Reads the text back from the clicked row, so the value passed is what
                    // binding displayed; the cast requires the context to be a UserSignUpActivity.
                    String selectedLocation = ((TextView) view.findViewById(R.id.tv_signupCityName)).getText().toString();
                    ((UserSignUpActivity) mContext).selectedLocation(selectedLocation);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
