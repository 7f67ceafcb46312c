package com.telnotec.celebapp.user.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.telnotec.celebapp.R;
import com.telnotec.celebapp.user.activities.signinActivities.UserSignUpActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Country picker for sign-up. It lists names from the countries array that start with the typed
 * text. The context must be a UserSignUpActivity.
 */
public class CountriesAdapter extends RecyclerView.Adapter<CountriesAdapter.LocationViewHolder> implements Filterable {

    private static final String TAG = CountriesAdapter.class.getSimpleName();

    private Context context;
    private List<String> allCountries = new ArrayList<>();
    private List<String> filteredCountriesList = new ArrayList<>();
    private ChatListFilter chatListFilter;

    public CountriesAdapter(Context context, String locationQuery) {
        this.context = context;
        chatListFilter = new ChatListFilter(this);
        // Arrays.asList returns a fixed-size list backed by the array, so allCountries is only
        // ever read.
        allCountries = Arrays.asList(context.getResources().getStringArray(R.array.countries));

    }

    @Override
    public LocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.signup_locationlayout, parent, false);
        return new LocationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LocationViewHolder holder, final int position) {
        try {
            if ( filteredCountriesList != null && filteredCountriesList.size() > 0) {
                ((UserSignUpActivity) context).setLocationRecyclerView(View.VISIBLE);
            }
            else {
                ((UserSignUpActivity) context).setLocationRecyclerView(View.GONE);
                return;
            }
            holder.tv_signupCityName.setText(filteredCountriesList.get(position));
            // The click handler uses the position captured at bind time. A rebind after each
            // filter run keeps it matched to filteredCountriesList.
            holder.tv_signupCityName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((UserSignUpActivity) context).selectedLocation(filteredCountriesList.get(position));
                }
            });

            // The divider is hidden on the last row only, so nothing draws under the final entry.
            if (position == filteredCountriesList.size() - 1) {
                holder.locationDevider.setVisibility(View.GONE);
            } else {
                holder.locationDevider.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
          e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return filteredCountriesList != null ? filteredCountriesList.size() : 0;
    }

    class LocationViewHolder extends RecyclerView.ViewHolder {

        TextView tv_signupCityName;
        View locationDevider;

        LocationViewHolder(View itemView) {
            super(itemView);
            tv_signupCityName = (TextView) itemView.findViewById(R.id.tv_signupCityName);
            locationDevider = itemView.findViewById(R.id.locationDevider);
        }
    }

    @Override
    public Filter getFilter() {
        return chatListFilter;
    }


    public class ChatListFilter extends Filter {

        private CountriesAdapter mAdapter;

        private ChatListFilter(CountriesAdapter mAdapter) {
            super();
            this.mAdapter = mAdapter;
        }

        /**
         * Matching ignores case and trims the query. An empty query matches every country, because
         * every string starts with "". This runs on the filter's worker thread, so it fills a new
         * list and leaves filteredCountriesList, which the adapter reads, alone.
         */
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            final List<String> matches = new ArrayList<>();
            final FilterResults results = new FilterResults();
            String query = charSequence.toString().toLowerCase().trim();

                for (String country : allCountries) {
                    final String name = country.toLowerCase();
                    if (name.startsWith(query)) {
                        matches.add(country);
                    }
                }
            results.values = matches;
            results.count = matches.size();
            return results;
        }

        /**
         * Runs on the UI thread: the new list replaces filteredCountriesList and the rows rebind.
         */
        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            filteredCountriesList = (List<String>) filterResults.values;
            mAdapter.notifyDataSetChanged();
        }
    }
}
