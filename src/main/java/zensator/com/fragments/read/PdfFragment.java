/*
 * Shows a PDF as swipeable pages, identified by the URL in the READ_IMAGE_VALUE argument.
 * onCreateView first looks for a local copy at the path TestVariable.getPath derives from that
 * URL. If the copy is there it is shown at once; otherwise the file is downloaded, written to that
 * path and then shown. Once a document loads, an optional OnPageChangeListener receives the page
 * count and then the current page index on each page change. The title is the file name guessed
 * from the URL, or the app name.
 */
package zensator.com.fragments.read;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.voghdev.pdfviewpager.library.PDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;

import java.io.File;

import okhttp3.ResponseBody;

import zensator.com.R;
import zensator.com.additional.base.flowr.AbstractFragment;
import zensator.com.additional.interfaces.OnPageChangeListener;
import zensator.com.additional.method.TestVariable;
import zensator.com.network.ApiCall;
import zensator.com.network.ApiInterface;

public class PdfFragment extends AbstractFragment {

    /**
     * Read at every page event rather than captured, so a listener set after loading still gets
     * later page changes; while it is null, events are dropped.
     */
    private OnPageChangeListener onPageChangeListener;

    private OnPageChangeListener getOnPageChangeListener() {
        return onPageChangeListener;
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    @BindView(R.id.pdfViewPager)
    PDFViewPager pdfViewPager;

    @Override
    public String getTitle() {
        final Bundle bundle = getArguments();
        if (bundle != null) {
            final String imageValue = bundle.getString("READ_IMAGE_VALUE", null);
            // The file name is guessed from the URL, so a URL ending in /agenda.pdf gives
            // agenda.pdf; without arguments or a URL, the app name is used.
            final String title = imageValue != null ? URLUtil.guessFileName(imageValue, null, null) : null;
            if (title != null)
                return title;
        }
        return getString(R.string.app_name);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_pdf, container, false);
        ButterKnife.bind(this, root);
        final Bundle bundle = getArguments();

        final String filePath;
        // With no arguments or no URL, filePath stays null and neither branch below runs, so the
        // pager stays empty.
        if (bundle != null && bundle.getString("READ_IMAGE_VALUE", null) != null) {
            filePath = bundle.getString("READ_IMAGE_VALUE", null);
        } else {
            filePath = null;
        }
        File file = null;
        if (filePath != null)
            file = new File(TestVariable.getPath(root.getContext(), filePath));
        if (file != null && file.exists()) {
            loadPdf(file);
        } else if (filePath != null) {
            // Not cached locally yet: download it, then show it once written to disk
            ApiInterface.Factory.build(getActivity()).downloadFileWithDynamicUrlSync(filePath)
                    .enqueue(new ApiCall<ResponseBody>(getActivity(), ApiCall.ACTION_401.None) {

                        @Override
                        public void onResponse(ResponseBody response) {
                            // The body is written to the path getPath derives from the url, also
                            // when the screen has closed meanwhile. The PDF is shown only if the
                            // write succeeded, the file is there and the fragment is still
                            // attached; otherwise the pager stays empty.
                            final boolean res = TestVariable.writeResponseBodyToDisk(root.getContext(), response, filePath);
                            final File file = new File(TestVariable.getPath(root.getContext(), filePath));
                            if (res && file.exists() && getContext() != null) {
                                loadPdf(file);
                            }
                        }
                    });

        }
        return root;
    }

    /**
     * Builds the adapter from the file's absolute path. It then reports the page count and page 0
     * to the listener before attaching the adapter, so the listener knows the total before any
     * page event. Later selections report the new page together with the same total.
     */
    private void loadPdf(final File file) {
        PDFPagerAdapter pdfPagerAdapter = new PDFPagerAdapter.Builder(getContext())
                .setPdfPath(file.getAbsolutePath()).create();
        onInitPdf(pdfPagerAdapter.getCount());
        onPageChange(0, pdfPagerAdapter.getCount());
        pdfViewPager.setAdapter(pdfPagerAdapter);
        pdfViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                onPageChange(position, pdfPagerAdapter.getCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Indexes are zero-based, as ViewPager reports them: in a 5-page file the last page is sent as
     * (4, 5).
     */
    private void onPageChange(int currentPage, int total) {
        if (getOnPageChangeListener() != null) {
            getOnPageChangeListener().onPageChange(currentPage, total);
        }
    }

    /**
     * Called once per loadPdf, always before the first onPageChange for that document.
     */
    private void onInitPdf(int total) {
        if (getOnPageChangeListener() != null) {
            getOnPageChangeListener().onInitPdf(total);
        }
    }

}
