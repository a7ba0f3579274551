/*
 * Reorders questions into a fixed order derived from a salt string kept in preferences, and
 * applies the same ordering to answer lists. Each item carries an order-sign list whose element 1
 * names its group and whose element 0 gives its sort position. shufflePerSection groups items by
 * element 1 and sorts each group by the salt character at its position. It then sorts the groups
 * by the salt character at the group number and concatenates them. When the stored salt is empty,
 * both entry points return their input unchanged.
 */
package com.app.edugorillatestseries.Helpers;

import android.content.Context;

import com.app.edugorillatestseries.Application.AppController;
import com.app.edugorillatestseries.Modals.AnswersModal;
import com.app.edugorillatestseries.Modals.TestModals.AllTestData;
import com.app.edugorillatestseries.Modals.TestModals.Question;
import com.app.edugorillatestseries.Modals.TestModals.SectionQuestions;
import com.app.edugorillatestseries.Modals.TestModals.Sections;
import com.app.edugorillatestseries.R;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import timber.log.Timber;

public class Shuffle {

    /**
     * Wraps a question or answer with its order-sign list and the sort position copied from it
     * during intra-group sorting.
     */
    private class ShuffleObject {
        public int getSortidx() {
            return sortidx;
        }

        public void setSortidx(int sortidx) {
            this.sortidx = sortidx;
        }

        private int sortidx;
        private ArrayList<Integer> orderSign;
        private Object object;

        private ArrayList<Integer> getOrderSign() {
            return orderSign;
        }

        private void setOrderSign(ArrayList<Integer> orderSign) {
            this.orderSign = orderSign;
        }

        private Object getObject() {
            return object;
        }

        private void setObject(Object object) {
            this.object = object;
        }
    }

    /**
     * Pairs a group number with that group's already sorted items, so whole groups can be sorted
     * by their number.
     */
    private class ShuffledGroupArray {
        private int group_code;

        private int getGroup_code() {
            return group_code;
        }

        private void setGroup_code(int group_code) {
            this.group_code = group_code;
        }

        private ArrayList<ShuffleObject> getHashMapQuestions() {
            return hashMapQuestions;
        }

        private void setHashMapQuestions(ArrayList<ShuffleObject> hashMapQuestions) {
            this.hashMapQuestions = hashMapQuestions;
        }

        private ArrayList<ShuffleObject> hashMapQuestions;
    }

    public AllTestData startTestDataShuffle(AllTestData allTestData) {
        if (!Prefs.getString(C.KEY_DOMAIN_SALT, "").equals("")) {
            // Rewrites the section list inside allTestData in place and returns the same object.
            ArrayList<Sections> sections = shuffleTest(allTestData.getArrayItemOne().getSectionDetails().getSectionsList());
            allTestData.getArrayItemOne().getSectionDetails().setSectionsList(sections);
        }
        return allTestData;
    }

    public ArrayList<AnswersModal> startAnswerDataShuffle(ArrayList<AnswersModal> answersModals){
        ArrayList<AnswersModal> shuffledAnswers = new ArrayList<>();
        if(!Prefs.getString(C.KEY_DOMAIN_SALT, "").equals("")) {
            ArrayList<ShuffleObject> questionObject = new ArrayList<>();
            ArrayList<ShuffleObject> shuffledQuestion;
            for(int i=0; i<answersModals.size(); i++){
                ShuffleObject shuffleObject = new ShuffleObject();
                shuffleObject.setObject(answersModals.get(i));
                shuffleObject.setOrderSign(answersModals.get(i).getOrderSign());
                questionObject.add(shuffleObject);
            }
            // All answers are handled as one list, not per section, and are grouped and sorted by
            // the same rules as questions, so items with equal order signs end in the same
            // relative order.
            shuffledQuestion = shufflePerSection(questionObject);
            for (int q = 0; q < shuffledQuestion.size(); q++) {
                shuffledAnswers.add(((AnswersModal) shuffledQuestion.get(q).getObject()));
            }
            // Returns a new list, while the empty-salt path below returns the caller's own list.
            return shuffledAnswers;
        }
        return answersModals;
    }

        /**
         * Keeps sections in their original order and reorders questions only inside sections
         * flagged for shuffling; the Sections and SectionQuestions objects are reused and
         * modified, not copied.
         */
        private ArrayList<Sections> shuffleTest(ArrayList<Sections> sectionsList) {
        ArrayList<Sections> sections = new ArrayList<>();
        for (int s = 0; s < sectionsList.size(); s++) {
            Sections section = sectionsList.get(s);
            if (sectionsList.get(s).isShuffling()) {
                ArrayList<ShuffleObject> questionObject = new ArrayList<>();
                for (int i = 0; i < sectionsList.get(s).getSectionQuestions().getQuestions().size(); i++) {
                    //Add question objects and corresponding order signs in a ArrayList of ShuffleObject
                    ShuffleObject shuffleObject = new ShuffleObject();
                    shuffleObject.setObject(sectionsList.get(s).getSectionQuestions().getQuestions().get(i));
                    shuffleObject.setOrderSign(sectionsList.get(s).getSectionQuestions().getQuestions().get(i).getOrderSignLIst());
                    questionObject.add(shuffleObject);
                }
                ArrayList<ShuffleObject> shuffledQuestion;
                shuffledQuestion = shufflePerSection(questionObject);
                //Fill a new question list with the shuffled questions
                ArrayList<Question> questions = new ArrayList<>();
                for (int i = 0; i < shuffledQuestion.size(); i++) {
                    questions.add(((Question) shuffledQuestion.get(i).getObject()));
                }
                SectionQuestions sectionQuestions = sectionsList.get(s).getSectionQuestions();
                sectionQuestions.setQuestions(questions);
                section.setSectionQuestions(sectionQuestions);
                sections.add(section);
            } else {
                sections.add(section);
                continue;
            }
        }
        return sections;
    }

    private ArrayList<ShuffleObject> shufflePerSection(ArrayList<ShuffleObject> objects) {
        // Order matters: groups must be built before intra-group sorting, and group sorting only
        // moves whole lists.
        return groupShuffling(intraGroupShuffling(groupifySecQuestions(objects)));

    }

    //Grouping by sign field
    private TreeMap<Integer, ArrayList<ShuffleObject>> groupifySecQuestions(ArrayList<ShuffleObject> secQuestion) {
        TreeMap<Integer, ArrayList<ShuffleObject>> map = new TreeMap<>();

        for (int i = 0; i < secQuestion.size(); i++) {
            // Every order-sign list needs at least two elements; element 1 is the group key, and
            // the TreeMap keeps keys in ascending order.
            int key = secQuestion.get(i).getOrderSign().get(1);
            //Check if key exists
            if (map.containsKey(key)) {
                ArrayList<ShuffleObject> shuffleObject = map.get(key);
                shuffleObject.add(secQuestion.get(i));
                map.put(key, shuffleObject);
            } else {
                ArrayList<ShuffleObject> shuffleObject = new ArrayList<>();
                shuffleObject.add(secQuestion.get(i));
                map.put(key, shuffleObject);
            }
        }
        return map;
    }

    //Looping through group questions
    private TreeMap<Integer, ArrayList<ShuffleObject>> intraGroupShuffling(TreeMap<Integer, ArrayList<ShuffleObject>> map) {
        TreeMap<Integer, ArrayList<ShuffleObject>> groupMap = new TreeMap<>();
        for (Map.Entry<Integer, ArrayList<ShuffleObject>> subMap : map.entrySet()) {
            Integer key = subMap.getKey();
            ArrayList<ShuffleObject> hashMapQuestions = subMap.getValue();

            ArrayList<ShuffleObject> keyMapQuestions = new ArrayList<>();
            for (int i = 0; i < hashMapQuestions.size(); i++) {
                ShuffleObject query = hashMapQuestions.get(i);
                query.setSortidx(query.getOrderSign().get(0));
                keyMapQuestions.add(query);
            }
            // Sorts descending by salt character, and Collections.sort is stable, so ties keep
            // their input order. With salt "bca", positions 0, 1 and 4 give 'b', 'c' and 'c', so
            // the order becomes 1, 4, 0.
            Collections.sort(keyMapQuestions, (lhs, rhs) -> {
                int s1, s2;
                s1 = saltNormalizer(lhs.getSortidx());
                s2 = saltNormalizer(rhs.getSortidx());
                if (s1 > s2)
                    return -1;
                else if (s1 < s2)
                    return 1;
                else return 0;
            });
            groupMap.put(key, keyMapQuestions);
        }
        return groupMap;
    }

    //Grouping shuffled questions
    private ArrayList<ShuffleObject> groupShuffling(TreeMap<Integer, ArrayList<ShuffleObject>> map) {
        ArrayList<ShuffledGroupArray> groupQuestion = new ArrayList<>();
        for (Map.Entry<Integer, ArrayList<ShuffleObject>> subMap : map.entrySet()) {
            Integer key = subMap.getKey();
            ArrayList<ShuffleObject> hashMapQuestions = subMap.getValue();

            ShuffledGroupArray group = new ShuffledGroupArray();
            group.setGroup_code(key);
            group.setHashMapQuestions(hashMapQuestions);
            groupQuestion.add(group);
        }

        // Groups sort by the same rule applied to their numbers, so two group numbers that differ
        // by a multiple of the salt length tie and stay in the TreeMap's ascending order.
        Collections.sort(groupQuestion, (lhs, rhs) -> {
            int s1, s2;
            s1 = saltNormalizer(lhs.getGroup_code());
            s2 = saltNormalizer(rhs.getGroup_code());
            if (s1 > s2)
                return -1;
            else if (s1 < s2)
                return 1;
            else return 0;
        });

        // Flattening keeps each group's items together, in their sorted order.
        ArrayList<ShuffleObject> questionIdList = new ArrayList<>();
        for (int i = 0; i < groupQuestion.size(); i++) {
            ArrayList<ShuffleObject> group;

            group = groupQuestion.get(i).getHashMapQuestions();

            for (int j = 0; j < group.size(); j++) {
                questionIdList.add(group.get(j));
            }
        }
        return questionIdList;
    }

    //returns the domain salt character at the given index, wrapped to the salt length
    private int saltNormalizer(int sortIdx) {
        // Callers reach this only when the salt is non-empty, since an empty salt makes the modulo
        // divide by zero; sortIdx must be non-negative, or the negative remainder makes charAt
        // throw.
        String salt = Prefs.getString(C.KEY_DOMAIN_SALT, "");
        return salt.charAt(sortIdx % salt.length());
    }

    //Extract domain
    public String getDomainSalt(Context context) {
        // Takes base_url from resources, strips an http or https scheme and one trailing slash,
        // then passes the remaining host string to Utils.getDomainSalt.
        String domain = AppController.context.getString(R.string.base_url);
        if (domain.contains("https://"))
            domain = domain.replace("https://", "");
        else if (domain.contains("http://"))
            domain = domain.replace("http://", "");
        Timber.d("DOMAIN : %s", domain);
        // base_url must leave a non-empty string after the scheme is removed, or charAt gets index
        // -1 and throws.
        if (domain.charAt(domain.length() - 1) == '/')
            domain = domain.substring(0, domain.length() - 1);
        Timber.d("DOMAIN : %s", domain);
        Timber.d("DOMAIN SALT: %s", Utils.getDomainSalt(domain));
        return Utils.getDomainSalt(domain);
    }
}
