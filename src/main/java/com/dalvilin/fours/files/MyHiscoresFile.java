/*
 * Keeps a ten-entry high-score table in a local JSON file, wrapped in Base64 when encoded is set.
 * The constructor seeds the file with ten zero-score entries if it is absent and loads it into
 * readHiscores, which printHiscores and updateHiScores read. updateHiScores merges a new score,
 * drops the lowest and rewrites the file, so the saved list is in ascending order with the best
 * score last.
 */
package com.dalvilin.fours.files;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Json;

public class MyHiscoresFile {
    int totalHiscores = 10;
    String str = "";
    boolean encoded = false;
    Json json = new Json();
    FileHandle file = Gdx.files.local("bin/hiscores.json");
    Array<HiscoresClass> readHiscores = new Array<HiscoresClass>();

    public MyHiscoresFile() {
        // Maps the tag "Hiscores" to HiscoresClass so each element is written with that class tag
        // and read back as HiscoresClass, even though fromJson is only given Array.class.
        json.addClassTag("Hiscores",HiscoresClass.class);

        if(!file.exists()){
            //create new hiscores if not exist
            Array<HiscoresClass> hiscores = new Array<HiscoresClass>();

            for(int i = 0; i < totalHiscores; i++){
                HiscoresClass tmp = new HiscoresClass("Player", 0);
                hiscores.add(tmp);
            }
            if(this.encoded){
                file.writeString(Base64Coder.encodeString(json.prettyPrint(hiscores)), false);
            }else{
                file.writeString(json.prettyPrint(hiscores), true);
            }
        }

        if(this.encoded){
            readHiscores = json.fromJson(Array.class, Base64Coder.decodeString(file.readString()));
        }else{
            readHiscores = json.fromJson(Array.class, file.readString());
        }
    }

    public Array<MyHiscoresFile.HiscoresClass> readtheHiscores(){
        if(this.encoded){
            readHiscores = json.fromJson(Array.class, Base64Coder.decodeString(file.readString()));
        }else{
            readHiscores = json.fromJson(Array.class, file.readString());
        }

        return readHiscores;
    }

    /**
     * Prints the table in stored order, then prints a copy sorted ascending by selection sort with
     * names swapped alongside; unused slots stay 0 and null.
     */
    public void printHiscores(){
        int[] hiscr = new int[10];
        String[] names = new String[10];
        int in = 0;
        for (MyHiscoresFile.HiscoresClass h : readHiscores) {
            String name = h.name;
            int score = h.score;
            hiscr[in] = score;
            names[in] = name;
            in++;
            System.out.println(name + " : " + score);
        }

        System.out.println("=================");
        for (int j = 0; j < hiscr.length-1; j++) {
            int iMin = j;
            for (int i = j+1; i < hiscr.length; i++) {
                if (hiscr[i] < hiscr[iMin]) {
                    iMin = i;
                }
            }
            if (iMin != j) {
                int temp = hiscr[j];
                String tempNames = names[j];
                hiscr[j] = hiscr[iMin];
                names[j] = names[iMin];
                hiscr[iMin] = temp;
                names[iMin] = tempNames;
            }
        }
        for (int x = 0; x < hiscr.length; x++) {
            System.out.println(names[x] + ":" + hiscr[x]);
        }
    }

    /**
     * Puts the stored entries (up to ten) plus the new one into eleven slots and sorts them
     * ascending. It then writes slot 1 onward back into the existing entry objects, which drops
     * the lowest. Example: ten zeros plus 500 sort to ten zeros followed by 500, and the saved
     * list is nine zeros followed by 500.
     */
    public void updateHiScores(String newName, int newScore){
        int[] hiscr = new int[11];
        String[] names = new String[11];
        int index = 0;
        for (MyHiscoresFile.HiscoresClass h : readHiscores) {
            String name = h.name;
            int score = h.score;
            hiscr[index] = score;
            names[index] = name;
            index++;
        }
        // index now equals the stored count, so the new entry takes the first free slot.
        hiscr[index] = newScore;
        names[index] = newName;

        for (int j = 0; j < hiscr.length-1; j++) {
            int iMin = j;
            for (int i = j+1; i < hiscr.length; i++) {
                if (hiscr[i] < hiscr[iMin]) {
                    iMin = i;
                }
            }
            if (iMin != j) {
                int temp = hiscr[j];
                String tempNames = names[j];
                hiscr[j] = hiscr[iMin];
                names[j] = names[iMin];
                hiscr[iMin] = temp;
                names[iMin] = tempNames;
            }
        }

        Array<HiscoresClass> tmpHiscores = new Array<HiscoresClass>();
        //start from 1 skip the 0 index to drop it
        index = 1;
        // Reuses the loaded objects, so the table keeps its length and each entry takes the next
        // higher sorted slot.
        for (HiscoresClass l : readHiscores) {
            l.name = names[index];
            l.score = hiscr[index];
            tmpHiscores.add(l);
            index++;
        }

        // tmpHiscores is a separate Array holding the same objects, so clearing the old one loses
        // no entries.
        readHiscores.clear();
        readHiscores = tmpHiscores;

        if(this.encoded){
            file.writeString(Base64Coder.encodeString(json.prettyPrint(readHiscores)), false);
        }else{
            file.writeString(json.prettyPrint(readHiscores), false);
        }
    }

    public static class HiscoresClass{
        public String name;
        public int score;

        /**
         * The no-argument constructor lets Json create instances when it reads the file.
         */
        public HiscoresClass(){}
        public HiscoresClass(String name, int score){
            this.name = name;
            this.score = score;
        }
    }
}
