/*
 * Lists a teacher's question sets with paged loading and a tab per subject. onCreate starts the
 * view model's set query and routes each delivered page to onPage. onPage appends the page to
 * mSets, records its last item for its subject, marks attempted sets for a student and adds tabs.
 * showSets then filters mSets by the selected tab into mShown, which SetsAdapter renders. Binding
 * a row near the end calls loadMore, which asks for the next page of each full subject, while
 * mPending keeps one request per subject in flight; mSets outlives the view, so a rebuilt view
 * shows what is held at once.
 */
package c.d.a;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.d.a.k0.FragmentStudentBinding;
import c.d.a.k0.ListResultsBinding;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;
import com.tordevio.judiciarypracticeset.AddQuestionSetActivity;
import com.tordevio.judiciarypracticeset.QuestionPagerActivity;
import com.tordevio.judiciarypracticeset.R;
import com.tordevio.judiciarypracticeset.ResultActivity;
import com.tordevio.judiciarypracticeset.StatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The question sets of one teacher, a tab per subject. For a student it is the home screen: a set
 * opens in practice or test mode, with the results button, the top users, news and tips. In edit
 * mode (the teacher's list) a set opens in AddQuestionSetActivity instead.
 */
public class SetListFragment extends BaseFragment {

    /** Sets are fetched in pages of this size, per subject. */
    public static final int PAGE_SIZE = 10;

    public FragmentStudentBinding binding;
    public Teacher mTeacher;
    /**
     * Read from the "trueFalse" argument; it hides the student-only parts, lists unpublished sets
     * and sends a tapped set to the editor.
     */
    public boolean isEditMode;
    /** Every set fetched so far, in the order the pages came. */
    public List<QuestionSet> mSets = new ArrayList<>();
    /** The sets of the selected tab, as the list shows them. */
    public List<QuestionSet> mShown = new ArrayList<>();
    /** The selected subject; null is the tab of all subjects. */
    public String mSubject;
    /** Subjects whose next page has been asked for and has not come. */
    public Set<String> mPending = new HashSet<>();
    public SetsAdapter adapter;
    public MaterialTextView tvMessage;
    /**
     * The last failure message from a page, or the no-sets text; it is shown only while mShown is
     * empty.
     */
    public String mMessage;
    /**
     * Makes loadTopUsers start its query once per fragment instance, although every page calls it.
     */
    public boolean topUsersLoaded;

    /** Ids of attempted sets come one by one: from the local store, the store online, and every
     * result saved later. */
    public Observer<String> usedSetObserver = new Observer<String>() {
        @Override
        public void onChanged(String setId) {
            // checkUsed keeps an id that comes from more than one source from being added and
            // redrawn twice.
            if (setId != null && !myViewModel.checkUsed(setId)) {
                myViewModel.addUsedSetId(setId);
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }
        }
    };

    public SetListFragment() {
    }

    /** The student's home: the sets of this teacher. */
    public static SetListFragment newInstance(Teacher teacher) {
        return newInstance(teacher, false);
    }

    /** With editMode true, the teacher's list of own sets, each opening in the editor. */
    public static SetListFragment newInstance(Teacher teacher, boolean editMode) {
        SetListFragment fragment = new SetListFragment();
        Bundle args = new Bundle();
        args.putSerializable("anyObject", teacher);
        args.putBoolean("trueFalse", editMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTeacher = (Teacher) getArguments().getSerializable("anyObject");
            isEditMode = getArguments().getBoolean("trueFalse", false);
        }
        // Later code calls mTeacher.getId() without a check, so either the argument or the helper
        // must supply a teacher.
        if (mTeacher == null)
            mTeacher = mHelper.getmTeacher();

        // The view model caches the list's LiveData, which holds only the last page. A new list
        // screen (after a sign-out, a rotation or another teacher) starts its own query.
        myViewModel.mQuestionsSetList = null;
        // A known teacher without subjects has no sets, and no page will come.
        if (mTeacher.getId() != null && (mTeacher.getSubjects() == null || mTeacher.getSubjects().isEmpty()))
            mMessage = getString(R.string.setlist_no_sets);
        // The observation lasts as long as the fragment, not its view, so pages keep landing in
        // mSets across view rebuilds.
        myViewModel.getQuestionSets(mTeacher).observe(this, new Observer<Resource<List<QuestionSet>>>() {
            @Override
            public void onChanged(Resource<List<QuestionSet>> listResource) {
                if (listResource != null)
                    onPage(listResource);
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        binding = FragmentStudentBinding.inflate(inflater, parent, false);

        // Landscape gets two columns, portrait one.
        if (getOrient())
            binding.rvStudent.setLayoutManager(new GridLayoutManager(getContext(), 2));
        else
            binding.rvStudent.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SetsAdapter();
        binding.rvStudent.setAdapter(adapter);

        // The message of a failed page, shown above the list while it is empty.
        tvMessage = new MaterialTextView(requireContext());
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        tvMessage.setPadding(pad, pad, pad, pad);
        // The message view is inserted at the list's own index, so it sits directly above the list
        // in the root.
        binding.getRoot().addView(tvMessage, binding.getRoot().indexOfChild(binding.rvStudent));

        // The tabs are new with every view, so the selection goes back to the untagged first tab.
        mSubject = null;
        // This tab has no tag, so selecting it sets mSubject to null, which showSets reads as all
        // sets.
        binding.subTab.addTab(binding.subTab.newTab().setText(R.string.setlist_all_subjects));
        binding.subTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mSubject = (String) tab.getTag();
                showSets();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // The editor list shows only the sets; results, top users, news and tips belong to the
        // student home.
        if (isEditMode) {
            binding.btnResult.setVisibility(View.GONE);
            binding.lltopUsersHomes.setVisibility(View.GONE);
            binding.btnNews.setVisibility(View.GONE);
            binding.llbTips.setVisibility(View.GONE);
        } else {
            binding.btnResult.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), ResultActivity.class));
                }
            });
            setupTopUsers();
            setupNews();
        }

        // A view made again over sets already held shows them at once.
        if (mSets.size() > 0 || mMessage != null) {
            binding.progressbar.progress.hide();
            addSubjectTabs();
        }
        showSets();
        return binding.getRoot();
    }

    /** One page of one subject, or a failure such as the end of the pages. */
    private void onPage(Resource<List<QuestionSet>> listResource) {
        binding.progressbar.progress.hide();
        List<QuestionSet> page = listResource.getData();
        // A missing or empty page is treated like a failure: its message, which may be null,
        // replaces mMessage, and the list is redrawn from what is held.
        if (listResource.isFailed() || page == null || page.isEmpty()) {
            mMessage = listResource.getMessage();
            // A toast is used only when sets are shown, because tvMessage shows the text over an
            // empty list.
            if (mMessage != null && mShown.size() > 0)
                Toast.makeText(getContext(), mMessage, Toast.LENGTH_SHORT).show();
            showSets();
            return;
        }
        // A page already held (delivered again) is not added twice.
        if (indexOf(page.get(page.size() - 1).getSetId()) >= 0)
            return;
        myViewModel.generateSetId(page);
        // The subject is read from the first set, and the whole page is filed under it.
        String subject = page.get(0).getSubject();
        // Clearing the pending mark lets loadMore ask for this subject again.
        mPending.remove(subject);
        // The page's last item is stored per subject in the view model, and loadMore later calls
        // it by subject alone.
        myViewModel.addLastDocument(subject, listResource.getLastItem());
        mSets.addAll(page);

        if (!isEditMode && mHelper.getmStudent() != null) {
            // Local matches are posted one after another before the observer is there, so they
            // are also read here.
            for (QuestionSet set : page) {
                if (mHelper.checkLocalUsedId(set.getSetId()))
                    myViewModel.addUsedSetId(set.getSetId());
            }
            // Each page gets its own query for attempted sets, all feeding usedSetObserver.
            myViewModel.getUsedSetIds(page, mHelper.getmStudent(), mTeacher.getId())
                    .observe(this, usedSetObserver);
            // Tried again with every page; the flag inside means only the first call that has a
            // teacher id starts a query.
            loadTopUsers();
        }
        addSubjectTabs();
        showSets();
    }

    private int indexOf(String setId) {
        for (int i = 0; i < mSets.size(); i++) {
            if (mSets.get(i).getSetId() != null && mSets.get(i).getSetId().equals(setId))
                return i;
        }
        return -1;
    }

    /** A tab for every subject that has none yet, after "All"; the subjects of one page in alphabetical order. */
    private void addSubjectTabs() {
        // sortBySubject groups the held sets by subject; a null subject is dropped because it gets
        // no tab.
        List<String> subjects = new ArrayList<>(QuestionSet.sortBySubject(mSets).keySet());
        subjects.remove(null);
        Collections.sort(subjects);
        for (String subject : subjects) {
            boolean found = false;
            // The search starts at 1 to skip the first tab, whose tag is null.
            for (int i = 1; i < binding.subTab.getTabCount(); i++) {
                if (subject.equals(binding.subTab.getTabAt(i).getTag()))
                    found = true;
            }
            if (!found)
                binding.subTab.addTab(binding.subTab.newTab().setText(subject).setTag(subject), false);
        }
    }

    /** Fills the list with the selected subject's sets; a student sees published sets only. */
    private void showSets() {
        mShown.clear();
        // A subject with no held sets maps to null, which leaves the list empty.
        List<QuestionSet> sets = mSubject == null ? mSets : QuestionSet.sortBySubject(mSets).get(mSubject);
        if (sets != null) {
            for (QuestionSet set : sets) {
                // Sets marked isNotPublished are listed only in edit mode.
                if (isEditMode || !set.isNotPublished())
                    mShown.add(set);
            }
        }
        if (tvMessage != null) {
            tvMessage.setText(mMessage);
            // The message shows only over an empty list; with sets shown, onPage gives it as a
            // toast instead.
            tvMessage.setVisibility(mShown.isEmpty() && mMessage != null ? View.VISIBLE : View.GONE);
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /** Asks for the next page of each subject in view whose last page came full. */
    private void loadMore() {
        // The loop skips the null subject, subjects other than the selected tab, and subjects
        // still awaiting a page.
        for (String subject : QuestionSet.sortBySubject(mSets).keySet()) {
            if (subject == null || (mSubject != null && !mSubject.equals(subject)) || mPending.contains(subject))
                continue;
            // A held count that is a multiple of PAGE_SIZE means the last page came full: 20 sets
            // ask again, 13 do not. A subject ending exactly on a full page asks once more and
            // gets an empty page; onPage returns before clearing mPending, so that subject is not
            // asked again.
            if (QuestionSet.sortBySubject(mSets).get(subject).size() % PAGE_SIZE == 0) {
                mPending.add(subject);
                myViewModel.loadMore(subject);
            }
        }
    }

    private void setupTopUsers() {
        // With the flag off, the row stays hidden and no query starts.
        if (!AppConfig.TOPUSERS) {
            binding.lltopUsersHomes.setVisibility(View.GONE);
            return;
        }
        binding.lltopUsersHomes.setVisibility(View.VISIBLE);
        binding.tvTopUsers.setText(R.string.setlist_top_users);
        View.OnClickListener openStats = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), StatActivity.class));
            }
        };
        // The row, its icon and its text all open the statistics screen.
        binding.lltopUsersHomes.setOnClickListener(openStats);
        binding.ivTopUsers.setOnClickListener(openStats);
        binding.tvTopUsers.setOnClickListener(openStats);
        loadTopUsers();
    }

    /** Today's top users, once the teacher's id is known. */
    private void loadTopUsers() {
        if (topUsersLoaded || !AppConfig.TOPUSERS || mTeacher.getId() == null)
            return;
        topUsersLoaded = true;
        // A TOPTODAY of 0, the default of the static int, means three users.
        int limit = (AppConfig.TOPTODAY == 0) ? 3 : AppConfig.TOPTODAY;
        myViewModel.getTopUsersOfDay(mTeacher.getId(), limit).observe(this, new Observer<List<TopUser>>() {
            @Override
            public void onChanged(List<TopUser> topUsers) {
                // binding is checked because the observer is tied to the fragment and may fire
                // while no view exists.
                if (binding == null || topUsers == null || topUsers.isEmpty())
                    return;
                StringBuilder text = new StringBuilder(getString(R.string.setlist_top_users));
                int count = 1;
                for (TopUser topUser : topUsers) {
                    // Rows are numbered from 1 in the order the query returned them.
                    text.append('\n').append(getString(R.string.setlist_top_user_row, count++,
                            topUser.getStudentName(), topUser.getTodayNumOfCorrect(), topUser.getTodayNumofQs()));
                }
                binding.tvTopUsers.setText(text.toString());
            }
        });
    }

    /** News and tips are "key~link": shown until opened once, hidden when empty. */
    private void setupNews() {
        if (AppConfig.NEWS != null && !AppConfig.NEWS.isEmpty()) {
            // parseNews yields the key at index 0, shown on the button, and the link at index 1,
            // which openLink opens.
            final String[] news = mHelper.parseNews(AppConfig.NEWS);
            binding.btnNews.setVisibility(View.VISIBLE);
            binding.btnNews.setText(news[0]);
            binding.btnNews.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLink(news);
                    // Clearing the static value keeps the button hidden in views made later, until
                    // AppConfig.NEWS is filled again.
                    AppConfig.NEWS = null;
                    binding.btnNews.setVisibility(View.GONE);
                }
            });
        } else
            binding.btnNews.setVisibility(View.GONE);

        if (AppConfig.TIPS != null && !AppConfig.TIPS.isEmpty()) {
            final String[] tips = mHelper.parseNews(AppConfig.TIPS);
            binding.llbTips.setVisibility(View.VISIBLE);
            binding.tvTips.setText(tips[0]);
            binding.btnTips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLink(tips);
                    AppConfig.TIPS = null;
                    binding.llbTips.setVisibility(View.GONE);
                }
            });
        } else
            binding.llbTips.setVisibility(View.GONE);
    }

    private void openLink(String[] keyAndLink) {
        // The key is stored before the link is opened, so it is stored even when no app can open
        // the link.
        mHelper.setPref_news(keyAndLink);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(keyAndLink[1])));
        } catch (ActivityNotFoundException e) {
            // When no app handles the link, its text is shown instead.
            Toast.makeText(getContext(), keyAndLink[1], Toast.LENGTH_LONG).show();
        }
    }

    /** A student picks practice (answers graded as they go) or test (graded at the end). */
    private void openSet(final QuestionSet set) {
        // The editor gets the set itself under the same "anyObject" key that the pager uses.
        if (isEditMode) {
            Intent intent = new Intent(getActivity(), AddQuestionSetActivity.class);
            intent.putExtra("anyObject", set);
            startActivity(intent);
            return;
        }
        // The positive button starts test mode and the negative one practice mode; the choice
        // reaches QuestionPagerActivity as the "trueFalse" extra.
        new AlertDialog.Builder(requireContext())
                .setTitle(set.getSetTitle())
                .setMessage(R.string.setlist_mode_message)
                .setPositiveButton(R.string.setlist_mode_test, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startSet(set, true);
                    }
                })
                .setNegativeButton(R.string.setlist_mode_practice, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startSet(set, false);
                    }
                })
                .show();
    }

    private void startSet(QuestionSet set, boolean testMode) {
        Intent intent = new Intent(getActivity(), QuestionPagerActivity.class);
        intent.putExtra("anyObject", set);
        intent.putExtra("trueFalse", testMode);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only view-bound objects are dropped; held sets, the message and pending marks stay for
        // the next view, and showSets checks for the null views in between.
        binding = null;
        tvMessage = null;
        adapter = null;
    }

    /**
     * Renders mShown, which showSets refills before each notifyDataSetChanged.
     */
    public class SetsAdapter extends RecyclerView.Adapter<SetsAdapter.SetViewHolder> {

        @Override
        public SetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SetViewHolder(ListResultsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(SetViewHolder holder, int position) {
            holder.bind(mShown.get(position));
            // The row five from the end asks for the next pages.
            if (position >= mShown.size() - 5)
                loadMore();
        }

        @Override
        public int getItemCount() {
            return mShown.size();
        }

        public class SetViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public ListResultsBinding itemView;
            public QuestionSet set;

            public SetViewHolder(ListResultsBinding itemView) {
                super(itemView.getRoot());
                this.itemView = itemView;
                // Only the card takes clicks; bind replaces set on reuse, so a click opens the set
                // bound last.
                itemView.cvSet.setOnClickListener(this);
            }

            public void bind(QuestionSet set) {
                this.set = set;
                itemView.tvSetTitle.setText(set.getSetTitle());
                itemView.tvSetSub.setText(set.getSubject());
                itemView.tvSetDesc.setText(set.getDescription());
                itemView.tvNumqs.setText(getString(R.string.setlist_numqs, set.getNumOfQs()));
                // An attempted set carries a check mark after its title.
                itemView.tvSetTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        !isEditMode && myViewModel.checkUsed(set.getSetId()) ? R.drawable.ic_check_black_24dp : 0, 0);
            }

            @Override
            public void onClick(View v) {
                openSet(set);
            }
        }
    }
}
