/*
 * Base fragment that, on attach, takes the shared AppHelper and the QuestionViewModel scoped to
 * the hosting activity, plus two small helpers for orientation and required fields.
 */
package c.d.a;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * Gives a fragment the AppHelper and its activity's QuestionViewModel, so that both share the
 * cached LiveData.
 */
public class BaseFragment extends Fragment {

    public AppHelper mHelper;
    public QuestionViewModel myViewModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mHelper = AppHelper.getInstance(context);
        // Using the activity as the owner, not the fragment, is what makes every fragment of one
        // activity get the same instance.
        myViewModel = new ViewModelProvider(requireActivity()).get(QuestionViewModel.class);
    }

    /**
     * True in landscape.
     */
    public boolean getOrient() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * True when any of the fields is empty; each empty field shows an error.
     */
    public boolean checkifEmpty(EditText... fields) {
        // Every field is checked without stopping at the first empty one, so all empty fields show
        // their error at once; a field holding only spaces counts as filled.
        boolean empty = false;
        for (EditText field : fields) {
            if (TextUtils.isEmpty(field.getText())) {
                field.setError("Required");
                empty = true;
            }
        }
        return empty;
    }
}
