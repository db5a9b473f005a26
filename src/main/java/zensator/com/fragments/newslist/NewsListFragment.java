/*
 * Lists articles from the shared global data, keeping only those whose category id equals the "id"
 * argument, and opens a tapped article in the reader. getData and getCallback give the base class
 * two sources: the global object cached in MenuManager and a getGlobalEventAll request for the
 * current language. onRightResponse accepts a response only when it has an article list, which
 * onGetObject then filters. Each row is a Holder inflated from the parallax image layout.
 */
package zensator.com.fragments.newslist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import zensator.com.R;
import zensator.com.additional.base.SimpleFragment;
import zensator.com.additional.imageutil.ImageUtil;
import zensator.com.additional.method.AppSingleton;
import zensator.com.additional.method.MenuManager;
import zensator.com.additional.method.TestVariable;
import zensator.com.additional.viewholder.MyRowHolder;
import zensator.com.fragments.read.ReadFragment;
import zensator.com.model.Article;
import zensator.com.model.Global;
import zensator.com.network.ApiInterface;

public class NewsListFragment extends SimpleFragment<Article, Global, NewsListFragment.Holder> {

    @Override
    public int getLayout() {
        return R.layout.fragment_black;
    }

    @Override
    public Global getData() {
        return MenuManager.INSTANCE.getGlobal();
    }

    @Override
    public Call<Global> getCallback(ApiInterface apiInterface) {
        return apiInterface.getGlobalEventAll(getLang());
    }

    @Override
    public boolean onRightResponse(Global data) {
        return data.getArticles() != null;
    }

    @Override
    public List<Article> onGetObject(Global data) {
        // Without arguments or an "id" entry the id is -1, so only articles in category -1 are
        // kept. For example, with id 5, articles in categories 5, 5 and 7 give a list of two.
        int action_id = getArguments() != null ? getArguments().getInt("id", -1) : -1;
        List<Article> unfiltered_list = data.getArticles();
        List<Article> filtered_list = new ArrayList<>();
        if (unfiltered_list != null) {
            Stream.of(unfiltered_list).forEach(article -> {
                if (article.getArticle_category_id() == action_id) {
                    filtered_list.add(article);
                }
            });
        }
        return filtered_list;

    }

    @Override
    public Holder getViewHolder_(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot, int viewType) {
        // Inflated with attachToRoot false so the list can attach the row itself; the attachToRoot
        // parameter is not used.
        return new Holder(inflater.inflate(R.layout.view_paralax_image, parent, false));
    }

    @Override
    public boolean dataFromGlobalResponse() {
        return true;
    }

    public class Holder extends MyRowHolder<Article> {

        @BindView(R.id.frameLayout)
        FrameLayout frameLayout;

        @BindView(R.id.image1)
        ImageView image1;

        @BindView(R.id.text1)
        TextView text1;

        @BindView(R.id.text2)
        TextView text2;

        @BindView(R.id.progressbar)
        ProgressBar progressBar;

        public Holder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(Article article) {
            // The listener is replaced on every bind, so a recycled row opens the article it now
            // shows. The gallery is stored in AppSingleton before the reader opens.
            frameLayout.setOnClickListener((view)-> {
                AppSingleton.INSTANCE.setMediaItems(article.getGallery());
                ReadFragment.readFragment(getActivity(),article,NewsListFragment.this);
            });
            text1.setText(article.getTitle());
            // The date shows only when the "sort_by_date" argument is true. Otherwise it is set to
            // GONE, so a recycled row keeps no old date.
            boolean sort = getArguments() != null && getArguments().getBoolean("sort_by_date", false);
            if (sort) {
                text2.setVisibility(View.VISIBLE);
                text2.setText(TestVariable.getFormatedTime(article.getDatetime()));
            } else {
                text2.setVisibility(View.GONE);
            }
            ImageUtil.setRectangleImageWithListener(image1, getActivity(), article.getPhoto_url(), progressBar);
        }
    }
}
