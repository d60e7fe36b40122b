/*
 * Shows duas one at a time, each with a title, a position counter and body text read from bundled
 * asset files. onCreate wires the views and the two arrow buttons. Each tap plays an outgoing
 * animation, then after a short delay moves the shared id one step, reloads through getContent and
 * refreshes the arrows through changeSliderView. The id field is the only navigation state; it
 * picks both the title entry and the asset file. Typefaces and text styles come from members
 * inherited through Utils.
 */
package com.norrotra.salaat.prayertimes.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrotra.salaat.prayertimes.R;
import com.norrotra.salaat.prayertimes.utils.Utils;

import java.io.IOException;
import java.io.InputStream;

public class ActivityDuas extends Utils {
    TextView txt_title,txt_counter,txt_data;
    LinearLayout lyt_content;
    ImageView img_slider_next,img_slider_previous;
    /**
     * Titles indexed by dua number, with slot 0 empty so the index matches the number shown. The
     * handlers let id reach 99, so the array must have an entry at index 99.
     */
    String[] ar_title = { "","للصباح والمساء","في وقت الصعوبة عند النوم","بعد الحصول على حلم سيء أو جيد","عند الاستيقاظ من النوم","عند دخول المرحاض","عند الخروج من المرحاض",
                    "في بداية الوضوء","أثناء الوضوء","في الانتهاء من الوضوء ","عند الذهاب لصلاة الفجر","عند دخول المسجد","بعد الانتهاء من الصلاة في المسجد","عند سماع الأذان","عند سماع المؤذن يعطى الأذان",
                    "بعد صلاة الوتر","بعد سماع الادان","بعد صلاة الفجر والمغرب","عند دخول المنزل","عند مغادرة المنزل","عند الدخول إلى السوق (السوق)","عند الشراء أو البيع في السوق","قبل الوجبات",
                    "بعد الوجبات","في وقت رفع قطعة القماش","عند شرب الحليب","عند تناول وجبة","الوقت عند زيارة شخص ما "," عند مغادرة منزل المضيف "," عند شرب الماء "," عند شرب ماء زمزم ",
                    "عندما تفطر","بعد الإفطار","صنع الإفطار في مكان شخص ما","عند ارتداء الملابس","عند ارتداء ملابس جديدة","عند رؤية مسلم بملابس جديدة","عند النظر في المرآة","وصول العروس",
                    "وصول حيوان جديد","عند تهنئة العريس","نية إقامة علاقات مع الزوجة","عند خروج الحيوانات المنوية","عندما يبدأ الطفل في التحدث","عند رؤية القمر الجديد","ادعية تخيل الرحلات","عندما يكون شخص ما في مشكلة",
                    "عندما يرى المسلم يضحك","عندما خوفا من العدو "," عندما يحيط العدو "," قبل أن ينهض من تجمع "," عندما يكون في أي صعوبة "," لتقدم الثروة "
                    ,"دعاء ليلة القدر","حب شخص ما أو عندما يساعد المرء","عندما يرى المرء الأشياء يحبها","عندما يمتلئ القلب بالعاطفة","عندما يضيع شيء","عندما يتحدث بسرعة كبيرة ",
                    " عند تناول فاكهة جديدة للموسم "," في وقت الغضب "," عند سماع حمار أو كلب "," دعًا للمطر "," عندما يرى أحد غيومًا كثيفة "
                    ,"في وقت المطر","عندما يتجاوز المطر الحدود","في وقت الرعد","في وقت الرياح الشديدة","Talbiya من الحج","دعاء تقرأ في عرفات"," أثناء إجراء الطواف "," عند صنع قرباني "," عند مقابلة مسلم آخر "
                    ," عودة السلام "," عند العطس "," عند سماع شخص عطس "," بناءً على فكرة فأل سيء ","الدعاء لسداد الديون"
                    ,"الدعاء بعد صلاة الحاجة","الاستخارة","عند زيارة المريض","لأي كارثة","لعلاج أي مرض","لتهدئة الأطفال المرضى"," الدعاء من قبل شخص مريض "," عندما يكون الموت بارزًا , ","عندما تغادر الروح الجسد","عندما تغادر الروح الجسد"
                    ,"عندما تذهب إلى منزل المتوفى","عندما يموت طفل ما","عند دفن الموتى","عند دخول المقبرة","عند مواساة شخص ما","في وقت إطلاق النار"
                    ,"عندما يمرض أي حيوان","من أجل ألم العين","بالنسبة لحصى الكلى أو مشاكل غير عادية","عندما تزداد الحمى أو الألم","دعاء مصاب بالحروق","عندما تعب من الحياة أو مكتئب"
                    ,"استخارة للزواج","قبل إلقاء خطاب أو أخذ اختبار "
            };
    /** id is the dua currently shown, starting at the first one. */
    int id =1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        fullscreen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duas);
        Actionbar(getString(R.string.lbl_duas));
        Analytics(getString(R.string.lbl_duas));
        typeface();

        txt_title = (TextView) findViewById(R.id.txt_title);
         img_slider_next = (ImageView) findViewById(R.id.img_slider_next);
         img_slider_previous = (ImageView) findViewById(R.id.img_slider_previous);
        txt_counter = (TextView) findViewById(R.id.txt_counter);
        lyt_content = (LinearLayout) findViewById(R.id.lyt_content);
        txt_data = (TextView) findViewById(R.id.txt_data);

        txt_title.setText(id+"."+ar_title[id]);

        txt_counter.setTypeface(tf2,Typeface.BOLD);
        txt_data.setTypeface(tf);
        getContent(id);
        // Hidden at start because id begins at 1 and nothing comes before it. changeSliderView is
        // not called here, so the next arrow keeps whatever visibility the layout gives it.
        img_slider_previous.setVisibility(View.INVISIBLE);

        img_slider_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lyt_content.startAnimation(AnimationUtils.loadAnimation(ActivityDuas.this, R.anim.push_left_out));
                // The 150 ms delay lets the push-out animation play before the content is swapped
                // and the push-in animation starts. Because the id change happens inside the
                // delayed runnable, quick repeated taps queue several steps.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        id++;
                        // The next arrow is hidden only after a swap, so taps queued within the
                        // delay can push id past 99, the last number the counter shows. Clamping
                        // holds it at 99.
                        if (id>99){
                            id=99;
                        }
                        getContent(id);
                        lyt_content.startAnimation(AnimationUtils.loadAnimation(ActivityDuas.this, R.anim.push_left_in));
                        changeSliderView();
                    }
                }, 150);


            }
        });

        img_slider_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lyt_content.startAnimation(AnimationUtils.loadAnimation(ActivityDuas.this, R.anim.push_right_out));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The back arrow is hidden at id 1, but a second tap within the 150 ms can
                        // step below it: clamped at 1, as there is no dua 0.
                        id--;
                        if (id<1){
                            id=1;
                        }
                        getContent(id);
                        lyt_content.startAnimation(AnimationUtils.loadAnimation(ActivityDuas.this, R.anim.push_right_in));
                        changeSliderView();
                    }
                }, 150);

            }
        });
    }

    public void changeSliderView(){
        // Both handlers clamp id between 1 and 99, so only the id==1 test takes effect here. For
        // example, stepping back from 2 to 1 hides the back arrow, and stepping forward from 98 to
        // 99 hides the next arrow while the back arrow shows.
        if(id<0||id==1){
            img_slider_previous.setVisibility(View.INVISIBLE);
        }else{
            img_slider_previous.setVisibility(View.VISIBLE);
        }

        if(id==99){
            img_slider_next.setVisibility(View.INVISIBLE);
        }else{
            img_slider_next.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onResume() {
        // Runs on every resume, not only after creation, so whatever font() sets is applied again
        // each time the activity returns to the foreground.
        font();
        super.onResume();
    }

    /**
     * Updates all three text views for one dua number. For example, id 7 gives the counter "7/99"
     * and loads "duas/file7.txt". The parameter shadows the field, so callers pass the number to
     * show. Styles are taken from styleheader and style at index efont, so efont must be valid for
     * both arrays.
     */
    public void getContent(int id) {
        try {
            txt_title.setText(id+"."+ar_title[id]);
            txt_title.setTextAppearance(this, styleheader[efont]);
            txt_counter.setText(id+"/99");
            txt_data.setTextAppearance(this, style[efont]);
            txt_counter.setTextAppearance(this, style[efont]);

            // If the asset cannot be opened or read, the IOException is caught without any action.
            // The title and counter then show the new number, but the body keeps the previous
            // dua's text.
            InputStream is = getAssets().open("duas/file" + id + ".txt");
            // The buffer is sized from available(), and the bytes are decoded with the platform
            // default charset.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            txt_data.setText(new String(buffer));
        } catch (IOException e) {
        }


    }
}
