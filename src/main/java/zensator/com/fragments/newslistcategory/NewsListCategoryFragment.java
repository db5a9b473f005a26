/*
 * Builds a searchable list for one article category group from the shared global data. Each
 * category in the group becomes a header row followed by its articles, and both are sorted by name
 * or title. getList picks the group by the "id" argument and flattens its categories and articles
 * into ArticleCategoryObject entries. getViewType_ reads each entry's type so getViewHolder_ can
 * inflate a header or an article row. Tapping an article opens the reader with
 * startFragmentWithResult, and onResult redraws the rows for a returned article id.
 */
package zensator.com.fragments.newslistcategory;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import butterknife.BindView;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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
import zensator.com.model.ArticlesCategory;
import zensator.com.model.ArticlesCategoryGroup;
import zensator.com.model.Global;
import zensator.com.network.ApiInterface;
import zensator.com.network.Definitions;

public class NewsListCategoryFragment extends SimpleFragment<NewsListCategoryFragment.ArticleCategoryObject, Global, NewsListCategoryFragment.Holder> {

    @Override
    public int getLayout() {
        return R.layout.fragment_black_search;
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
        // Only the group list is checked here; getList shows nothing for a null category or
        // article list.
        return data.getArticles_categories_groups() != null;
    }

    @Override
    public List<ArticleCategoryObject> onGetObject(Global data) {
        return getList(data);
    }

    @Override
    public List<ArticleCategoryObject> onGetObject(Global data, String query) {
        // The query goes to getList, which keeps only articles whose titles match it and drops
        // headers left without articles.
        return getList(data, query);
    }

    @Override
    public void onResult(Bundle bundle) {
        // Redraws only the rows whose article id equals the bundle's "id", so their bind runs
        // again and rereads the vote badge. A missing bundle or entry gives -1, which redraws
        // nothing, and header rows are skipped because their article is null.
        List<ArticleCategoryObject> items = adapter.getData();
        int article_id = bundle != null ? bundle.getInt("id", -1) : -1;
        if (article_id != -1 && items != null) {
            for (int i = 0; i < items.size(); i++) {
                ArticleCategoryObject item = items.get(i);
                if (item.article != null && item.article.getId() == article_id) {
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public Holder getViewHolder_(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot, int viewType) {
        // Types come from ArticleCategoryObject.getType through getViewType_: 1 for a category
        // header, 2 for an article.
        if (viewType == ArticleCategoryObject.GROUP) {
            return new ArticleGroupHolder(inflater.inflate(R.layout.header_layout, parent, false));
        } else if (viewType == ArticleCategoryObject.ITEM) {
            return new ArticleHolder(inflater.inflate(R.layout.view_paralax_image, parent, false));
        }
        return null;
    }

    @Override
    public int getViewType_(int position) {
        // Reads the adapter's current data, so positions must refer to the list that getList
        // produced.
        ArticleCategoryObject object = adapter.getData().get(position);
        return object.getType();
    }

    public List<ArticleCategoryObject> getList(Global data) {

        return getList(data, null);
    }

    public List<ArticleCategoryObject> getList(Global data, String filter) {
        List<ArticleCategoryObject> list = new ArrayList<>();
        // Without arguments the id is -1, which matches only a group with id -1. When no group
        // matches, the result is an empty list.
        int action_id = getArguments() != null ? getArguments().getInt("id", -1) : -1;

        List<ArticlesCategoryGroup> groups = data.getArticles_categories_groups();
        ArticlesCategoryGroup group = null;
        if (groups != null) {
            // findFirst takes the first group with this id, so any later group with the same id is
            // ignored.
            group = Stream.of(groups)
                    .filter(value -> action_id == value.getId())
                    .findFirst()
                    .orElse(null);
        }

        // Without a category or article list there is nothing to show, so the list stays empty.
        if (group != null && group.getCategories_ids() != null
                && data.getArticles_categories() != null && data.getArticles() != null) {
            ArticlesCategoryGroup finalGroup = group;
            // Keeps only categories whose id is in the group's id list. An id with no matching
            // category adds no header.
            List<ArticlesCategory> categories_list = Stream.of(data.getArticles_categories())
                    .filter(category -> finalGroup.getCategories_ids().contains(category.getId()))
                    .toList();

            // Sorts headers by name with String.compareTo, which is case-sensitive, and a null
            // category or name counts as an empty string. For example, null, "cars" and "Bikes"
            // come out as null, "Bikes", "cars".
            Collections.sort(categories_list,
                    (category_1, category_2) ->
                    {
                        String title_1 = category_1 != null && category_1.getName() != null ?
                                category_1.getName() : "";
                        String title_2 = category_2 != null && category_2.getName() != null ?
                                category_2.getName() : "";

                        return title_1.compareTo(title_2);
                    });

            Stream.of(categories_list)
                    .forEach(category -> {
                        // The size is recorded just after the header is added, so the check below
                        // can tell whether any article followed it.
                        list.add(new ArticleCategoryObject(category));
                        int size = list.size();
                        // Articles join a category only by matching category id, so articles from
                        // categories outside the group never appear.
                        List<Article> list_items = Stream.of(data.getArticles())
                                .filter(article -> category.getId() == article.getArticle_category_id())
                                .toList();

                        // Uses the same case-sensitive ordering as the headers, applied to titles;
                        // a null title sorts first.
                        Collections.sort(list_items,
                                (article_1, article_2) ->
                                {
                                    String title_1 = article_1 != null && article_1.getTitle() != null ?
                                            article_1.getTitle() : "";
                                    String title_2 = article_2 != null && article_2.getTitle() != null ?
                                            article_2.getTitle() : "";

                                    return title_1.compareTo(title_2);
                                });
                        for (Article article : list_items) {

                            // With a filter, an article stays only if searchAlgorythm accepts the
                            // query against a one-element list holding its title. With no filter,
                            // every article stays.
                            boolean filterResult = filter != null && TestVariable.searchAlgorythm(filter, Arrays.asList(article.getTitle()));
                            boolean filterOn = filter != null;
                            if (filterOn && !filterResult) {
                                continue;
                            }
                            list.add(new ArticleCategoryObject(article));

                        }
                        // drop the category header when none of its articles were added
                        if (size == list.size()) {
                            // The header is the last entry whenever no article followed it. For
                            // example, a search with no title match in "Cars" leaves no "Cars"
                            // header.
                            list.remove(list.size() - 1);
                        }
                    });
        }

        return list;
    }

    /**
     * Wraps one row of the flat list. Each constructor sets only one field, so getType gives 1 for
     * a category, 2 for an article, and -1 when the argument was null, which matches neither view
     * type.
     */
    public class ArticleCategoryObject {
        public ArticleCategoryObject(ArticlesCategory category) {
            this.category = category;
        }

        public ArticleCategoryObject(Article article) {
            this.article = article;
        }

        static final int GROUP = 1;
        static final int ITEM = 2;
        ArticlesCategory category;
        Article article;

        public int getType() {

            if (category != null) {
                return GROUP;
            } else if (article != null) {
                return ITEM;
            } else {
                return -1;
            }
        }
    }

    public class ArticleGroupHolder extends Holder {

        @BindView(R.id.image1)
        ImageView image1;
        @BindView(R.id.view1)
        View view1;
        @BindView(R.id.view2)
        View view2;
        @BindView(R.id.text1)
        TextView text1;
        @BindView(R.id.frameLayout)
        FrameLayout frameLayout;

        public ArticleGroupHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(ArticleCategoryObject object) {
            ArticlesCategory category = object.category;
            // Colours are read from Definitions on every bind. SRC_IN tints the icon's shape with
            // the contrast colour.
            frameLayout.setBackgroundColor(Definitions.INSTANCE.getSecond_color());
            text1.setText(category.getName());
            text1.setTextColor(Definitions.INSTANCE.getSecond_contrast_color());
            image1.setImageResource(R.drawable.icon_header_car);
            image1.setColorFilter(Definitions.INSTANCE.getSecond_contrast_color(), PorterDuff.Mode.SRC_IN);
            view1.setBackgroundColor(Definitions.INSTANCE.getSecond_contrast_color());
            view2.setBackgroundColor(Definitions.INSTANCE.getSecond_contrast_color());

        }
    }

    public class ArticleHolder extends Holder {

        @BindView(R.id.frameLayout)
        FrameLayout frameLayout;

        @BindView(R.id.image1)
        ImageView image1;

        @BindView(R.id.image3)
        ImageView image3;

        @BindView(R.id.text1)
        TextView text1;

        @BindView(R.id.text3)
        TextView text3;

        @BindView(R.id.text2)
        TextView text2;

        @BindView(R.id.progressbar)
        ProgressBar progressBar;

        public ArticleHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(ArticleCategoryObject object) {
            Article article = object.article;
            // Stores the article's gallery in AppSingleton, then opens ReadFragment with the
            // article's bundle. The listener is reset on each bind so a recycled row opens its
            // current article.
            frameLayout.setOnClickListener((view) ->
            {
                AppSingleton.INSTANCE.setMediaItems(article.getGallery());
                startFragmentWithResult(ReadFragment.class, article.getBundle());
            });
            text1.setText(article.getTitle());
            // The date shows only when "sort_by_date" is true. Every other case hides it, so a
            // recycled row keeps no stale date.
            boolean sort = getArguments() != null && getArguments().getBoolean("sort_by_date", false);

            if (sort) {
                text2.setVisibility(View.VISIBLE);
                text2.setText(TestVariable.getFormatedTime(article.getDatetime()));
            } else {
                text2.setVisibility(View.GONE);
            }

            // The text3 badge shows only when MenuManager records a vote for this article id under
            // "Article". It is tinted with the main colour and its text uses the main contrast
            // colour.
            boolean voted = MenuManager.INSTANCE.isCarVoted("Article", article.getId());
            text3.setVisibility(voted ? View.VISIBLE : View.GONE);
            ViewCompat.setBackgroundTintList(text3, ColorStateList.valueOf(Definitions.INSTANCE.getMain_color()));
            text3.setTextColor(Definitions.INSTANCE.getMain_contrast_color());

            ImageUtil.setRectangleImageWithListener(image1, getActivity(), article.getPhoto_url(), progressBar);
            // A null or empty icon URL hides image3 and skips loading. Otherwise the icon is
            // loaded with the news placeholder.
            image3.setVisibility(TextUtils.isEmpty(article.getIcon_url())?View.GONE:View.VISIBLE);
            if(!TextUtils.isEmpty(article.getIcon_url()))
            {
                ImageUtil.setImage(image3, image3.getContext(), article.getIcon_url(), R.drawable.placeholder_news);
            }

        }
    }


    /**
     * Common base of both row holders, so the adapter can hold headers and articles under one
     * type. Each subclass overrides bind.
     */
    public class Holder extends MyRowHolder<ArticleCategoryObject> {
        public Holder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @Override
    public boolean dataFromGlobalResponse() {
        return true;
    }

    @Override
    public boolean showSearchLayout() {
        return true;
    }

}
