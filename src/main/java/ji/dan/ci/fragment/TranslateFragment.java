/*
 * Translates the text typed in et_translate between a chosen source and target language and shows
 * the result in tv_translate. The two language codes are kept in fromLang and toLang, and the
 * language pickers, the swap button and the top bar button all change or reuse them before calling
 * translate. translate sends non-empty text to ImageTranslator only when AdSwitch allows it. Views
 * are found through getCachedView, which remembers findViewById results per id until onDestroyView
 * clears the map. The speak and share buttons act on whatever tv_translate currently shows.
 */
package ji.dan.ci.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;
import java.util.Objects;

import ji.dan.ci.App;
import ji.dan.ci.ad.AdFragment;
import ji.dan.ci.ad.AdSwitch;
import ji.dan.ci.entity.LanguageModel;
import ji.dan.ci.util.LanguageLists;
import ji.dan.ci.util.ShareUtils;
import ji.dan.ci.util.translate.ImageTranslator;
import ji.dan.ci.util.translate.TranslateCallback;
import ji.dan.ci.util.translate.TranslateErrorHandler;
import app.view.LanguageDialog;

import word.datyyq.study.R;

public final class TranslateFragment extends AdFragment {
   /**
    * Maps view ids to views found under getView(). The map is created on the first lookup and
    * emptied when the view is destroyed.
    */
   private HashMap viewCache;
   /**
    * The swap button refuses to move the source value "auto" into the target. The target starts at
    * "en".
    */
   private String fromLang = "auto";
   private String toLang = "en";

   /**
    * These static accessors let the anonymous listeners below read and write this fragment's state
    * through an explicit instance argument.
    */
   public static final String getFromLang(TranslateFragment fragment) {
      return fragment.fromLang;
   }

   public static final String getToLang(TranslateFragment fragment) {
      return fragment.toLang;
   }

   public static final Context getHostContext(TranslateFragment fragment) {
      return fragment.mContext;
   }

   public static final void setFromLang(TranslateFragment fragment, String value) {
      fragment.fromLang = value;
   }

   public static final void setToLang(TranslateFragment fragment, String value) {
      fragment.toLang = value;
   }

   public static final void refreshTranslation(TranslateFragment fragment) {
      fragment.translate();
   }

   private final void translate() {
      EditText et_translate = (EditText)this.getCachedView(R.id.et_translate);
      String text = et_translate.getText().toString();
      // Empty input clears any earlier result instead of calling the translator.
      if (text.length() == 0) {
         TextView tv_translate = (TextView)this.getCachedView(R.id.tv_translate);
         tv_translate.setText("");
      } else if (Objects.equals("1", AdSwitch.getMode()) || AdSwitch.allowed) {
         ImageTranslator.translate(this, text, this.fromLang, this.toLang, new TranslateCallback() {
            @Override
            public void onError(String error) {
               // Inside the anonymous class, this refers to the callback object, so that object is
               // what reaches TranslateErrorHandler together with the error text.
               TranslateErrorHandler.onError(this, error);
            }

            @Override
            public final void onSuccess(String resp) {
               // The result view is looked up when the response arrives, not captured when the
               // request was made.
               TextView tv_translate = (TextView)TranslateFragment.this.getCachedView(R.id.tv_translate);
               tv_translate.setText(resp);
            }
         });
      }

   }

   @Override
   protected int getLayoutRes() {
      // This layout holds every id that this class looks up through getCachedView.
      return R.layout.activity_home_ui;
   }

   /**
    * Every lookup here goes through getCachedView, which returns null until the fragment has a
    * view, so this must run after the view is created.
    */
   @Override
   protected void initViews() {
      ((QMUITopBarLayout)this.getCachedView(R.id.topbar)).setTitle("翻译");
      ((QMUITopBarLayout)this.getCachedView(R.id.topbar)).addRightTextButton("翻译", R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            TranslateFragment.refreshTranslation(TranslateFragment.this);
         }
      });
      this.getCachedView(R.id.qtv_language1).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            LanguageDialog languageDialog1 = new LanguageDialog(TranslateFragment.this.getActivity());
            languageDialog1.setItems(LanguageLists.getSourceLanguages(), new DialogInterface.OnClickListener() {
               @Override
               public final void onClick(DialogInterface dialog, int position) {
                  // The tapped position indexes getSourceLanguages() a second time, so that list
                  // must keep the order it had when it was passed to setItems.
                  LanguageModel languageModel = (LanguageModel)LanguageLists.getSourceLanguages().get(position);
                  // A source equal to the current target is refused with a toast and the dialog
                  // stays open. For example, with toLang "en", choosing a source whose code is
                  // "en" changes nothing.
                  if (Objects.equals(TranslateFragment.getToLang(TranslateFragment.this), languageModel.getCode())) {
                     Toast.makeText(TranslateFragment.getHostContext(TranslateFragment.this), "请选择不同语言进行翻译！", Toast.LENGTH_SHORT).show();
                  } else {
                     dialog.dismiss();
                     // The picker label and tv_language1 both get the new title, and the input is
                     // then translated again with the new pair.
                     TranslateFragment.setFromLang(TranslateFragment.this, languageModel.getCode());
                     QMUIAlphaTextView qtv_language1 = (QMUIAlphaTextView)TranslateFragment.this.getCachedView(R.id.qtv_language1);
                     qtv_language1.setText(languageModel.getTitle());
                     TextView tv_language1 = (TextView)TranslateFragment.this.getCachedView(R.id.tv_language1);
                     tv_language1.setText(languageModel.getTitle());
                     TranslateFragment.refreshTranslation(TranslateFragment.this);
                  }

               }
            });
            languageDialog1.display();
         }
      });
      this.getCachedView(R.id.qtv_language2).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            LanguageDialog languageDialog1 = new LanguageDialog(TranslateFragment.this.getActivity());
            languageDialog1.setItems(LanguageLists.getTargetLanguages(), new DialogInterface.OnClickListener() {
               @Override
               public final void onClick(DialogInterface dialog, int position) {
                  LanguageModel languageModel = (LanguageModel)LanguageLists.getTargetLanguages().get(position);
                  // This mirrors the source picker: a target whose code equals fromLang is refused
                  // with a toast.
                  if (Objects.equals(TranslateFragment.getFromLang(TranslateFragment.this), languageModel.getCode())) {
                     Toast.makeText(TranslateFragment.getHostContext(TranslateFragment.this), "请选择不同语言进行翻译！", Toast.LENGTH_SHORT).show();
                  } else {
                     dialog.dismiss();
                     TranslateFragment.setToLang(TranslateFragment.this, languageModel.getCode());
                     QMUIAlphaTextView qtv_language2 = (QMUIAlphaTextView)TranslateFragment.this.getCachedView(R.id.qtv_language2);
                     qtv_language2.setText(languageModel.getTitle());
                     TextView tv_language2 = (TextView)TranslateFragment.this.getCachedView(R.id.tv_language2);
                     tv_language2.setText(languageModel.getTitle());
                     TranslateFragment.refreshTranslation(TranslateFragment.this);
                  }

               }
            });
            languageDialog1.display();
         }
      });
      this.getCachedView(R.id.qib_speak).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            TextView tv_translate = (TextView)TranslateFragment.this.getCachedView(R.id.tv_translate);
            String content = tv_translate.getText().toString();
            // Nothing is spoken until there is result text.
            if (content.length() > 0) {
               App.getInstance().speak(content);
            }

         }
      });
      this.getCachedView(R.id.qib_share).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            TextView tv_translate = (TextView)TranslateFragment.this.getCachedView(R.id.tv_translate);
            String content = tv_translate.getText().toString();
            // As with speaking, an empty result is not shared.
            if (content.length() > 0) {
               ShareUtils.shareText(TranslateFragment.this.getActivity(), content);
            }

         }
      });
      this.getCachedView(R.id.qib_swap).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            // Automatic detection cannot become a target language
            if (!Objects.equals(TranslateFragment.getFromLang(TranslateFragment.this), "auto")) {
               // The source language code is saved before the
               // fields are overwritten below.
               String fromCode = TranslateFragment.getFromLang(TranslateFragment.this);
               // Example: from "zh" to "en" becomes from "en" to "zh", and the titles in both
               // label pairs are exchanged the same way. While the source is "auto", the button
               // does nothing.
               QMUIAlphaTextView qtv_language1 = (QMUIAlphaTextView)TranslateFragment.this.getCachedView(R.id.qtv_language1);
               // The source title is read here, before qtv_language1 is overwritten with the
               // target title.
               String fromLangTitle = qtv_language1.getText().toString();
               QMUIAlphaTextView qtv_language2 = (QMUIAlphaTextView)TranslateFragment.this.getCachedView(R.id.qtv_language2);
               qtv_language1.setText(qtv_language2.getText());
               TextView tv_language1 = (TextView)TranslateFragment.this.getCachedView(R.id.tv_language1);
               tv_language1.setText(qtv_language2.getText());
               qtv_language2.setText(fromLangTitle);
               TextView tv_language2 = (TextView)TranslateFragment.this.getCachedView(R.id.tv_language2);
               tv_language2.setText(fromLangTitle);
               TranslateFragment fragment = TranslateFragment.this;
               // The source takes the old target first, then the target takes the saved old source
               // code. Reading getFromLang here instead of fromCode would return the value just
               // written.
               TranslateFragment.setFromLang(fragment, TranslateFragment.getToLang(fragment));
               TranslateFragment.setToLang(TranslateFragment.this, fromCode);
               // Translates the same input again with the reversed pair.
               TranslateFragment.refreshTranslation(TranslateFragment.this);
            }

         }
      });
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Clearing the cache stops later lookups from returning views of the destroyed hierarchy, so
      // the next lookup searches the new view.
      this.clearViewCache();
   }

   public void clearViewCache() {
      if (this.viewCache != null) {
         this.viewCache.clear();
      }

   }

   /**
    * Returns the cached view for an id, or finds it under getView() and stores it. When the
    * fragment has no view, it returns null without storing anything. A search that finds no view
    * stores null, which the next call treats as a miss and searches again.
    */
   public View getCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(id);
      if (view == null) {
         View root = this.getView();
         if (root == null) {
            return null;
         }

         view = root.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }
}
