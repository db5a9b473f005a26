/*
 * Maps each kind of menu entry, named in serialized data by its SerializedName string, to what the
 * app needs to open it: a display name, an icon name, the fragment class to show and that
 * fragment's argument Bundle. Each constant overrides the four abstract methods. Some getBundle
 * versions read shared state from MenuManager.INSTANCE, either the global article and category
 * lists or the login data. Every getBundle ends by passing its bundle through addTitleToBundle,
 * which adds the title and menu flag. The EXHIBITORS and ARTICLE fragment choices depend on flags
 * in Definitions. Building an ARTICLE bundle can also overwrite AppSingleton.mediaItems, so it is
 * not free of side effects.
 */
package zensator.com.model

import android.content.Context
import android.content.res.Resources
import android.os.Bundle

import com.google.gson.annotations.SerializedName

import zensator.com.R
import zensator.com.additional.base.flowr.AbstractFragment
import zensator.com.additional.method.AppSingleton
import zensator.com.additional.method.MenuManager
import zensator.com.fragments.about.AboutFragment
import zensator.com.fragments.accesslist.AccessListFragment
import zensator.com.fragments.accounts.AccountsFragment
import zensator.com.fragments.agenda.AgendaFragment
import zensator.com.fragments.ask.AskFragment
import zensator.com.fragments.chat.ChatFragment
import zensator.com.fragments.contact.ContactFragment
import zensator.com.fragments.dashboard.DashboardFragment
import zensator.com.fragments.exhibitors.ExhibitorsFragment
import zensator.com.fragments.exhibitors.ExpandableExhibitorsFragment
import zensator.com.fragments.guests.GuestsFragment
import zensator.com.fragments.maplist.MapListFragment
import zensator.com.fragments.medialist.MediaListFragment
import zensator.com.fragments.newslist.NewsListFragment
import zensator.com.fragments.newslistcategory.NewsListCategoryFragment
import zensator.com.fragments.note.NoteFragment
import zensator.com.fragments.notelist.NotesListFragment
import zensator.com.fragments.profile.ProfileFragment
import zensator.com.fragments.read.ReadFragment
import zensator.com.fragments.settings.SettingsFragment
import zensator.com.fragments.url.CustomUrlFragment
import zensator.com.network.Definitions

/**
 * Gson matches the SerializedName strings exactly as written, case included, so "dashboard" and
 * "Map" must keep their differing capitalization to match incoming data. Renaming a constant does
 * not change its serialized name, but changing an annotation string does.
 */
enum class Type {
    @SerializedName("dashboard")
    DASHBOARD {
        override fun getName(resources: Resources): String = resources.getString(R.string.dashboard)
        override fun getBundle(menuItem: MenuItem, context: Context) = addTitleToBundle(context, Bundle(), menuItem)
        // Most entries share the "indicator_disclosure" icon name. Only the networking entries
        // return their own names, and PROFILE returns null.
        override fun getIconName(): String? = "indicator_disclosure"
        override fun getFragment(resources: Resources): Class<out AbstractFragment> = DashboardFragment::class.java
    },
    @SerializedName("schedule")
    SCHEDULE {
        override fun getName(resources: Resources): String = resources.getString(R.string.schedule)
        override fun getBundle(menuItem: MenuItem, context: Context) = addTitleToBundle(context, Bundle(), menuItem)
        override fun getIconName(): String? = "indicator_disclosure"
        override fun getFragment(resources: Resources): Class<out AbstractFragment> = AgendaFragment::class.java
    },
    @SerializedName("Map")
    MAP {
        override fun getName(resources: Resources): String = resources.getString(R.string.map)
        override fun getBundle(menuItem: MenuItem, context: Context) = addTitleToBundle(context, Bundle(), menuItem)
        override fun getIconName(): String? = "indicator_disclosure"
        override fun getFragment(resources: Resources): Class<out AbstractFragment> = MapListFragment::class.java
    },
    @SerializedName("Exhibitors")
    EXHIBITORS {
        override fun getName(resources: Resources): String = resources.getString(R.string.exhibitors)
        override fun getBundle(menuItem: MenuItem, context: Context) = addTitleToBundle(context, Bundle(), menuItem)
        override fun getIconName(): String? = "indicator_disclosure"
        // Definitions.expandable_exhibitors_enabled is read on every call rather than cached, so
        // if the flag changes, later navigations get the other fragment class.
        override fun getFragment(resources: Resources): Class<out AbstractFragment> = if (Definitions.expandable_exhibitors_enabled) ExpandableExhibitorsFragment::class.java else ExhibitorsFragment::class.java
    },
    @SerializedName("People")
    PEOPLE {
        override fun getName(resources: Resources): String = resources.getString(R.string.people)
        override fun getBundle(menuItem: MenuItem, context: Context) = addTitleToBundle(context, Bundle(), menuItem)
        override fun getIconName(): String? = "indicator_disclosure"
        override fun getFragment(resources: Resources): Class<out AbstractFragment> = GuestsFragment::class.java
    },
    @SerializedName("Gallery")
    GALLERY {
        override fun getName(resources: Resources): String = resources.getString(R.string.gallery)
        override fun getBundle(menuItem: MenuItem, context: Context) = addTitleToBundle(context, Bundle(), menuItem)
        override fun getIconName(): String? = "indicator_disclosure"
        override fun getFragment(resources: Resources): Class<out AbstractFragment> = MediaListFragment::class.java
    },
    @SerializedName("Access")
    ACCESS {
        override fun getName(resources: Resources): String = resources.getString(R.string.access)
        override fun getBundle(menuItem: MenuItem, context: Context) = addTitleToBundle(context, Bundle(), menuItem)
        override fun getIconName(): String? = "indicator_disclosure"
        override fun getFragment(resources: Resources): Class<out AbstractFragment> = AccessListFragment::class.java
    },
    @SerializedName("Contact")
    CONTACT {
        override fun getName(resources: Resources): String = resources.getString(R.string.contact)
        override fun getBundle(menuItem: MenuItem, context: Context) = addTitleToBundle(context, Bundle(), menuItem)
        override fun getIconName(): String? = "indicator_disclosure"
        override fun getFragment(resources: Resources): Class<out AbstractFragment> = ContactFragment::class.java
    },
    @SerializedName("ArticlesCategory")
    ARTICLES_CATEGORY {
        override fun getName(resources: Resources): String = resources.getString(R.string.news)
        // "id" is always set from menuItem.articles_category_id, while "sort_by_date" is set only
        // when a global category with that id exists. For example, with id 5 and categories (3, _,
        // false) and (5, _, true), the bundle holds id=5 and sort_by_date=true. With no match, or
        // with a null or empty list, "sort_by_date" is left out entirely, so the fragment gets its
        // own default.
        override fun getBundle(menuItem: MenuItem, context: Context): Bundle {
            val bundle = Bundle()
            bundle.putInt("id", menuItem.articles_category_id)
            val global = MenuManager.INSTANCE.global
            // The null and size checks let the loop run only on a loaded, non-empty category list.
            // When the global data has not arrived yet, a bundle is still returned.
            if (global != null && global.articles_categories != null && global.articles_categories!!.size > 0) {
                // The destructuring binds by component position, the first component to id and the
                // third to sort_by_date. Reordering the category class's constructor parameters
                // would silently bind the wrong fields here.
                for ((id, _, sort_by_date) in global.articles_categories!!) {
                    if (id == menuItem.articles_category_id) {
                        bundle.putBoolean("sort_by_date", sort_by_date)
                        // Stopping at the first match means that, if ids are duplicated, the
                        // earliest category in the list decides the sort flag.
                        break
                    }
                }
            }
            return addTitleToBundle(context, bundle, menuItem)
        }

        override fun getIconName(): String? = "indicator_disclosure"
        override fun getFragment(resources: Resources): Class<out AbstractFragment> = NewsListFragment::class.java
    },
    @SerializedName("Article")
    ARTICLE {
        override fun getName(resources: Resources): String = resources.getString(R.string.news)
        override fun getBundle(menuItem: MenuItem, context: Context): Bundle {
            // This is a var because a matching article replaces the bundle object itself, not just
            // its entries.
            var bundle = Bundle()
            bundle.putInt("type", 2)
            bundle.putInt("id", menuItem.article_id)
            val global = MenuManager.INSTANCE.global
            if (global != null && global.articles != null && global.articles!!.size > 0) {
                // The loop takes the first article whose id equals menuItem.article_id. Later
                // duplicates are never looked at.
                for (article in global.articles!!) {
                    if (article.id == menuItem.article_id) {
                        // A matching article replaces the whole bundle, so the "type" 2 and "id"
                        // put above are dropped and only the article's own bundle gets the title.
                        // Those two values are the fallback used only when no article in the
                        // global list has this id. The article's photos are readied for its details.
                        AppSingleton.mediaItems = article.gallery
                        bundle = article.getBundle()
                        break
                    }
                }
            }
            // The title and menu flag are added to whichever bundle is kept, the fallback or the
            // article's own, after the lookup.
            return addTitleToBundle(context, bundle, menuItem)
        }

        override fun getIconName(): String? = "indicator_disclosure"
        // Definitions.notes_enabled is checked on each call, so the same menu entry can open
        // NoteFragment or ReadFragment depending on the flag at navigation time.
        override fun getFragment(resources: Resources): Class<out AbstractFragment> = if (Definitions.notes_enabled) NoteFragment::class.java else ReadFragment::class.java
    },
    @SerializedName("About")
    ABOUT {
        override fun getName(resources: Resources): String = resources.getString(R.string.about)
        override fun getBundle(menuItem: MenuItem, context: Context) = addTitleToBundle(context, Bundle(), menuItem)
        override fun getIconName(): String? = "indicator_disclosure"
        override fun getFragment(resources: Resources): Class<out AbstractFragment> = AboutFragment::class.java
    },
    @SerializedName("Settings")
    SETTINGS {
        override fun getName(resources: Resources): String = resources.getString(R.string.settings)
        override fun getBundle(menuItem: MenuItem, context: Context) = addTitleToBundle(context, Bundle(), menuItem)
        override fun getIconName(): String? = "indicator_disclosure"
        override fun getFragment(resources: Resources): Class<out AbstractFragment> = SettingsFragment::class.java
    },
    @SerializedName("CustomLinkApp")
    CUSTOM_LINK_APP {
        // An empty string is returned here, not null as in PROFILE, so callers see a non-null but
        // blank name for custom links.
        override fun getName(resources: Resources): String = ""
        override fun getBundle(menuItem: MenuItem, context: Context): Bundle {
            val bundle = Bundle()
            // The URL is copied unchecked from the menu item, and Bundle.putString also accepts a
            // null value, so the fragment must cope with a missing "custom_url".
            bundle.putString("custom_url", menuItem.custom_url)
            return addTitleToBundle(context, bundle, menuItem)
        }

        override fun getIconName(): String? = "indicator_disclosure"
        override fun getFragment(resources: Resources): Class<out AbstractFragment> = CustomUrlFragment::class.java
    },
    @SerializedName("CustomLinkBrowser")
    CUSTOM_LINK_BROWSER {
        override fun getName(resources: Resources): String = ""
        override fun getBundle(menuItem: MenuItem, context: Context): Bundle {
            val bundle = Bundle()
            bundle.putString("custom_url", menuItem.custom_url)
            return addTitleToBundle(context, bundle, menuItem)
        }

        override fun getIconName(): String? = "indicator_disclosure"
        override fun getFragment(resources: Resources): Class<out AbstractFragment> = CustomUrlFragment::class.java
    },
    @SerializedName("networking_account")
    NETWORKING_ACCOUNT {
        // Like the custom links, this entry returns an empty name rather than a resource string.
        override fun getName(resources: Resources): String = ""
        override fun getBundle(menuItem: MenuItem, context: Context): Bundle {
            val bundle = Bundle()
            // The "HashMap" key is the name ProfileFragment gets the data under here, the same as
            // in PROFILE.
            bundle.putSerializable("HashMap", MenuManager.INSTANCE.loginData)
            return addTitleToBundle(context, bundle, menuItem)
        }

        override fun getIconName(): String? = "button_tabbar_networking_contacts"
        override fun getFragment(resources: Resources): Class<out AbstractFragment> = ProfileFragment::class.java
    },
    @SerializedName("networking_participants")
    NETWORKING_PARTICIPANTS {
        override fun getName(resources: Resources): String = resources.getString(R.string.networking_participants)
        override fun getBundle(menuItem: MenuItem, context: Context) = addTitleToBundle(context, Bundle(), menuItem)
        override fun getIconName(): String? = "button_tabbar_networking_contacts"
        // No "type" key is put for participants, unlike the three AccountsFragment entries below.
        // That fragment's behavior with no "type" therefore selects this list.
        override fun getFragment(resources: Resources): Class<out AbstractFragment> = AccountsFragment::class.java
    },
    @SerializedName("networking_my_contacts")
    NETWORKING_MY_CONTACTS {
        override fun getName(resources: Resources): String = resources.getString(R.string.networking_my_contacts)
        override fun getBundle(menuItem: MenuItem, context: Context): Bundle {
            val bundle = Bundle()
            // The "type" string selects which list AccountsFragment shows; here it is a String,
            // while ARTICLE's fallback puts "type" as an Int for a different fragment. The three
            // values "MY_CONTACTS", "INVITATIONS_RECEIVED" and "INVITATIONS_SENT" must match what
            // AccountsFragment reads.
            bundle.putString("type", "MY_CONTACTS")
            return addTitleToBundle(context, bundle, menuItem)
        }

        override fun getIconName(): String? = "button_tabbar_networking_my_contacts"
        override fun getFragment(resources: Resources): Class<out AbstractFragment> = AccountsFragment::class.java
    },
    @SerializedName("networking_received_invitation")
    NETWORKING_RECEIVED_INVITATION {
        override fun getName(resources: Resources): String = resources.getString(R.string.networking_invitations_received)
        override fun getBundle(menuItem: MenuItem, context: Context): Bundle {
            val bundle = Bundle()
            bundle.putString("type", "INVITATIONS_RECEIVED")
            return addTitleToBundle(context, bundle, menuItem)
        }

        override fun getIconName(): String? = "button_tabbar_networking_invitations"
        override fun getFragment(resources: Resources): Class<out AbstractFragment> = AccountsFragment::class.java
    },
    @SerializedName("networking_send_invitation")
    NETWORKING_SEND_INVITATION {
        override fun getName(resources: Resources): String = resources.getString(R.string.networking_invitations_sent)
        override fun getBundle(menuItem: MenuItem, context: Context): Bundle {
            val bundle = Bundle()
            bundle.putString("type", "INVITATIONS_SENT")
            return addTitleToBundle(context, bundle, menuItem)
        }

        override fun getIconName(): String? = "button_tabbar_networking_invitations"
        override fun getFragment(resources: Resources): Class<out AbstractFragment> = AccountsFragment::class.java
    },
    @SerializedName("networking_chat")
    NETWORKING_CHAT {
        override fun getName(resources: Resources): String = resources.getString(R.string.networking_chat)
        override fun getBundle(menuItem: MenuItem, context: Context) = addTitleToBundle(context, Bundle(), menuItem)
        override fun getIconName(): String? = "button_tabbar_networking_chat"
        override fun getFragment(resources: Resources): Class<out AbstractFragment> = ChatFragment::class.java
    },
    @SerializedName("profile")
    PROFILE {
        // Both the name and the icon name are null for PROFILE, so menu code calling these methods
        // must handle null for this constant.
        override fun getName(resources: Resources): String? = null
        override fun getBundle(menuItem: MenuItem, context: Context): Bundle {
            val bundle = Bundle()
            // The same login data object from MenuManager is passed as NETWORKING_ACCOUNT passes
            // it, so both entries open ProfileFragment on identical data.
            bundle.putSerializable("HashMap", MenuManager.INSTANCE.loginData)
            return addTitleToBundle(context, bundle, menuItem)
        }

        override fun getIconName(): String? = null
        override fun getFragment(resources: Resources): Class<out AbstractFragment> = ProfileFragment::class.java
    },
    @SerializedName("notes")
    NOTES {
        override fun getName(resources: Resources): String = resources.getString(R.string.notes)
        override fun getBundle(menuItem: MenuItem, context: Context) = addTitleToBundle(context, Bundle(), menuItem)
        override fun getIconName(): String? = "indicator_disclosure"
        override fun getFragment(resources: Resources): Class<out AbstractFragment> = NotesListFragment::class.java
    },
    @SerializedName("ArticlesCategoryGroup")
    ARTICLES_CATEGORY_GROUP {
        // The name is null here, so any visible text comes from the menu item through
        // addTitleToBundle rather than from this method.
        override fun getName(resources: Resources): String? = null
        override fun getBundle(menuItem: MenuItem, context: Context): Bundle {
            val bundle = Bundle()
            // The group id, not a category id, goes under "id", so NewsListCategoryFragment reads
            // a different kind of id under the same key NewsListFragment uses.
            bundle.putInt("id", menuItem.articles_category_group_id)
            return addTitleToBundle(context, bundle, menuItem)
        }

        override fun getIconName(): String? = "indicator_disclosure"
        override fun getFragment(resources: Resources): Class<out AbstractFragment> = NewsListCategoryFragment::class.java
    },
    @SerializedName("AskQuestion")
    ASK_QUESTION {
        // The name is null, as for PROFILE and ARTICLES_CATEGORY_GROUP.
        override fun getName(resources: Resources): String? = null
        override fun getBundle(menuItem: MenuItem, context: Context) = addTitleToBundle(context, Bundle(), menuItem)
        override fun getIconName(): String? = "indicator_disclosure"
        override fun getFragment(resources: Resources): Class<out AbstractFragment> = AskFragment::class.java
    };

    /**
     * The result is nullable, and some constants return an empty string instead of null, so
     * callers need to treat both as "no name".
     */
    abstract fun getName(resources: Resources): String?

    abstract fun getBundle(menuItem: MenuItem, context: Context): Bundle

    /**
     * This returns a name string, not a resource id, and is null only for PROFILE.
     */
    abstract fun getIconName(): String?

    abstract fun getFragment(resources: Resources): Class<out AbstractFragment>

    companion object {

        // This mutates and returns the same Bundle it receives. Because Bundle.put overwrites
        // existing keys, any "title" or "menu" already in the bundle, including one from an
        // article's own bundle, is replaced. That is why every getBundle calls it last. Every
        // bundle built through this enum ends up with "menu" set to true.
        fun addTitleToBundle(context: Context, bundle: Bundle, menuItem: MenuItem): Bundle {
            // The title comes from CustomMenuItem wrapped around the menu item, resolved against
            // the given context's resources. It does not come from the constant's getName, which
            // is why a null or empty getName still leaves a title in the bundle.
            bundle.putString("title", CustomMenuItem(menuItem).getVisibleName(context.resources))
            bundle.putBoolean("menu", true)
            return bundle
        }
    }
}
