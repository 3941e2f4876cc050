/*
 * Lists a student's past results, loaded page by page from the view model, with an ad in row 0.
 * onCreate starts observing the results. Each emission whose last item is not already held is
 * appended to mResults, and the adapter is told about the inserted range, shifted by one for the
 * ad row. Binding a row near the end of the list asks the view model for the next page, so
 * scrolling drives the paging. Taps go to the host activity when it implements
 * OnResultClickListener.
 */
package c.d.a;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.d.a.k0.ListResultsBinding;
import c.d.a.k0.FragmentResultListBinding;

import com.tordevio.judiciarypracticeset.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ResultListFragment extends BaseFragment {
    public List<TestResult> mResults;
    public ResultsAdapter adapter;
    public FragmentResultListBinding binding;
    public RecyclerView rvResults;
    public boolean adLoaded;

    /**
     * Implemented by the host activity to receive the tapped result; onAttach picks it up from the
     * context.
     */
    public interface OnResultClickListener {
        void passOnClick(TestResult result);
    }

    public OnResultClickListener mCallback;

    public ResultListFragment() {
    }

    @SuppressWarnings("WeakerAccess")
    public static ResultListFragment newInstance() {

        Bundle args = new Bundle();
        ResultListFragment fragment = new ResultListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    private void setupAdapter() {
        adapter = new ResultsAdapter();
        rvResults.setAdapter(adapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves mCallback null, and taps then do
        // nothing.
        try {
            mCallback = (OnResultClickListener) context;

        } catch (ClassCastException e) {
            //The host doesn't listen for result clicks, leave the callback unset
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mResults is created once per fragment instance, so rows already loaded survive a rebuilt
        // view. The observer is tied to the fragment, and LiveData delivers only once the fragment
        // is started, which is after onCreateView has set binding and adapter.
        mResults = new ArrayList<>();
        myViewModel.getResults(mHelper.getmStudent())
                .observe(ResultListFragment.this, new Observer<Resource<List<TestResult>>>() {
                    @Override
                    public void onChanged(Resource<List<TestResult>> listResource) {
                        binding.progressbar.progress.hide();
                        List<TestResult> newResults = listResource.getData();
                        // Skips an empty emission, or one whose last result is already held, which
                        // keeps a page from being appended twice. TestResult as shown does not
                        // override equals, so contains compares by reference.
                        if (newResults != null && newResults.size() > 0 && !mResults.contains(newResults.get(newResults.size() - 1))) {
                            binding.tvNoResult.setVisibility(View.GONE);
                            myViewModel.addLastDocument(newResults.get(0).getTeacherId(), listResource.getLastItem());
                            // This is the size before adding. For example, with 10 held and a page
                            // of 10, the insert covers adapter positions 11 to 20.
                            int newlyAdded = mResults.size();
                            mResults.addAll(newResults);
                            // Row 0 is the ad, so the new rows start one position further on.
                            adapter.notifyItemRangeInserted(newlyAdded + 1, newResults.size());
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        binding = FragmentResultListBinding.inflate(inflater, parent, false);
        LinearLayout root = binding.getRoot();
        rvResults = binding.rvResults;

        // Two columns when getOrient() is true, one otherwise, matching the detail screen.
        if (getOrient()) {
            mHelper.loglangEvent("rotation");
            rvResults.setLayoutManager(new GridLayoutManager(getContext(), 2));
        } else
            rvResults.setLayoutManager(new LinearLayoutManager(getContext()));

        setupAdapter();
        // When the view is rebuilt after results were already loaded, no new emission may arrive
        // to hide the spinner and the empty message, so that is done here.
        if (mResults.size() > 0) {
            binding.progressbar.progress.hide();
            binding.tvNoResult.setVisibility(View.GONE);
        }


        return root;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the callback means a tap after detaching cannot reach the old host.
        mCallback = null;
    }


    public class ResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // view type 0 is the ad row
            if (viewType == 0) {
                return new AdViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_layout, parent, false));
            }
            ListResultsBinding itemView = ListResultsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ResultViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof AdViewHolder) {
                ((AdViewHolder) holder).bind(position, AdManager.N, getActivity());
            } else
                ((ResultViewHolder) holder).bind(position - 1);
        }

        @Override
        public int getItemCount() {
            // Adds one for the ad row, so an empty list still has a single row.
            return mResults == null ? 0 : mResults.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Only position 0 uses the ad view type; every other position is a result row.
            return position == 0 ? 0 : 1;
        }

        public class AdViewHolder extends RecyclerView.ViewHolder {
            public ViewGroup adContainer;

            public AdViewHolder(View itemView) {
                super(itemView);
                adContainer = itemView.findViewById(R.id.adContainer);
            }

            public void bind(int position, int type, Activity activity) {
                // getItemCount() counts the ad row, so the ad loads only once at least one result
                // row exists.
                if (getItemCount() > 1) {
                    AdManager.bindAdinFrag(adContainer, type, activity);
                }
            }
        }

        public class ResultViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener {

            public TestResult result;
            public ListResultsBinding itemView;

            public ResultViewHolder(ListResultsBinding itemView) {
                super(itemView.getRoot());
                this.itemView = itemView;
                this.itemView.getRoot().setOnClickListener(this);
            }

            public void bind(int position) {
                result = mResults.get(position);
                itemView.tvSetTitle.setText(result.getTestName());
                itemView.tvNumqs.setText(getString(R.string.set_numqs_list, result.getNumOfAnswers()));

                // The pattern gives the two-digit day, the full month name, a two-digit year, and
                // 12-hour time with an AM/PM marker, all in the default locale. A new formatter is
                // built on each bind.
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM, yy hh:mm a");
                String currentDate = sdf.format(result.getTestAppearDate());
                itemView.tvSetSub.setText(currentDate);

                itemView.tvSetDesc.setText(getString(R.string.result_list_des, result.getNumOfCorrect(),
                                                    result.getNumOfIncorrect(), result.getNumOfSkipped()));

                // This is the paging trigger. When the row five from the end is bound and the held
                // count is a multiple of 10, the next page is requested. For example, with 20
                // held, binding index 15 loads more; with 23 held, nothing is loaded.
                if (position == mResults.size() - 5)
                    if (mResults.size() % 10 == 0)
                        myViewModel.loadMoreResults(mHelper.getmStudent(), "all");
            }

            @Override
            public void onClick(View v) {
                // Itemclick logic will be handled by activity/fragment
                if (mCallback != null)
                    mCallback.passOnClick(result);
            }
        }
    }
}
