/*
 * Gives the app read access to a prebuilt SQLite file shipped in assets. initialize() copies that
 * file into the app's data folder when no openable copy is there, openDatabase() opens the copy
 * into the public database field, and the query methods then read test titles, test rows, answer
 * options, pictures and stories from it. Callers must run openDatabase() before any query or
 * close(), since each of them reads database directly. onCreate and onUpgrade are empty, so schema
 * and content come only from the copied file. Results are appended to three list fields kept
 * across calls rather than built fresh per call.
 */
package inc.lab96.personify.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import inc.lab96.personify.R;
import inc.lab96.personify.model.Question;
import inc.lab96.personify.model.Story;
import inc.lab96.personify.model.Test;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CategoryDatabase extends SQLiteOpenHelper {

    /**
     * Filled by getTitlesByCategory and never cleared, so a second call returns the first call's
     * titles followed by the new ones.
     */
    List<Test> titles = new ArrayList<>();
    /**
     * Same accumulating list for getStories; calling it twice holds every story twice.
     */
    List<Story> stories = new ArrayList<>();
    /**
     * Shared by getQuestionsByTitle, getAnswerOptions and getPictures, each of which appends to it
     * and returns this same list object, so their results mix.
     */
    ArrayList<Question> questions = new ArrayList<>();
    private Context context;
    /**
     * Null until openDatabase() runs.
     */
    public SQLiteDatabase database;

    public CategoryDatabase(Context context) {
       // Version 1 with empty onCreate and onUpgrade, so the helper never builds or migrates a
       // schema itself.
       super(context,"Categories.db",null , 1) ;
        this.context  = context ;
    }

    /**
     * Copies only when the file in the app's data folder cannot be opened, so an existing copy is
     * never replaced.
     */
    private void prepareDatabase() {

        boolean dbExist = databaseExists();
        if (!dbExist) {
            this.getReadableDatabase();
            copyDatabaseFromAssets();
        }

    }

    private void copyDatabaseFromAssets() {

        try {

            // Source is the asset Categories.db; the target is Categories.db directly under
            // dataDir, the same path databaseExists() probes and openDatabase() opens.
            InputStream mInputStream = context.getAssets().open("Categories.db");
            String outFileName = context.getApplicationInfo().dataDir + "/Categories.db";
            OutputStream mOutputStream = new FileOutputStream(outFileName);
            byte[] buffer = new byte[1024];
            int length;
            // Copies 1024 bytes at a time; read() returns -1 at end of stream, which ends the
            // loop.
            while ((length = mInputStream.read(buffer)) > 0) {
                mOutputStream.write(buffer, 0, length);
            }
            mOutputStream.flush();
            mInputStream.close();
            mOutputStream.close();

        } catch (IOException e) {
            // Any I/O failure becomes an unchecked Error, so callers of initialize() have no
            // checked exception to handle.
            throw new Error("Problem copying database file:");
        }

    }

    /**
     * Treats the file as present only if SQLite can open it read-write; a missing or unopenable
     * file throws, is logged, and leaves tempDBExists null, which gives false.
     */
    private boolean databaseExists() {
        SQLiteDatabase tempDBExists = null;
        try {
            String mPath = context.getApplicationInfo().dataDir + "/Categories.db";
            tempDBExists = SQLiteDatabase.openDatabase(mPath, null,
                    SQLiteDatabase.OPEN_READWRITE);
            // These settings are applied on the probe connection, which is closed right after;
            // setVersion(1) writes the file's user version to match the helper's version 1.
            tempDBExists.setLocale(Locale.getDefault());
            tempDBExists.setVersion(1);
            tempDBExists.setLockingEnabled(true);
        } catch (SQLException e) {
            Log.e("Sqlite", "Database not found");
        }
        if (tempDBExists != null) {
            tempDBExists.close();
        }
        return tempDBExists != null;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns the statement of the last matching row, since each loop pass overwrites it, or ""
     * when no row has this type and title.
     */
    public String getStatement(int typeID, int titleID) {
        String statement = "";
        // The ids are concatenated into the SQL as quoted text; with no format arguments,
        // String.format just returns the built string.
        String query = String.format("select statement" +
                " from testdata where type_id ='"+typeID+"'and title_id ='"+titleID+"'");
        Cursor result = database.rawQuery(query,null);
        while (result.moveToNext()){
            statement = result.getString(0);
        }
        result.close();
        return statement;
    }

    /**
     * Self-joins testdata: each title row t1 names another row t2 through option_id, and t2's
     * statement becomes the option text; being an inner join, rows whose option_id matches no _id
     * are left out.
     */
    public ArrayList<Question> getQuestionsByTitle(int id)  {

        String query = String.format("select t1.title_id as id , t1.statement as content, t2.statement as option " +
        "from testdata t1 join testdata t2 on t1.option_id = t2._id " +
        "where t1.title_id ='"+id+"'");
        Cursor c = database.rawQuery(query,null);
        while(c.moveToNext()){
            int theQuestionId = c.getInt(0); String theQuestionContent = c.getString(1);
            String theQuestionOption = c.getString(2);
            // Column 0 is title_id, so every Question from this method carries the title id, not
            // its own row id.
            questions.add(new Question(theQuestionOption,theQuestionId,theQuestionContent));
        }
        c.close();
        return questions;

    }

    public List<Test> getTitlesByCategory(String category)  {

        String query = String.format("select _id,title,hasImage" +
        " from testtitles where testCategory=?");

        // The category is bound as a parameter and trimmed first, so surrounding spaces in the
        // argument do not stop a match.
        Cursor c = database.rawQuery(query, new String[]{category.trim()});
        int _id = 0 ; String title  = ""; int hasImage = -1;
        while(c.moveToNext()) {
            _id = c.getInt(0); title = c.getString(1); hasImage = c.getInt(2);
            titles.add(new Test(_id, title, hasImage));
        }
        c.close();
        return titles;
    }

    public void initialize(){
        prepareDatabase();
    }

    /**
     * Reads only type 4 rows of the title and gives each one a drawable picked from its option
     * text.
     */
    public ArrayList<Question> getAnswerOptions(int title) {
        int index = 0 ; int imageResource = 0;
        String query = String.format("select t1.title_id as id, t1.statement as answer, t2.statement as option" +
        " from testdata t1 join testdata t2 on t1.option_id = t2._id where t1.title_id ='"+title+"'and t1.type_id ='4'");
        Cursor c = database.rawQuery(query,null);
        while (c.moveToNext()) {
            index = c.getInt(0); String content = c.getString(1); String optionContent = c.getString(2);
            // an option matching none of these keeps the previous row's image
            if(optionContent.contains("Circle")){
                imageResource = R.drawable.ic_circle;
            }
            else if(optionContent.contains("Triangle")){
                imageResource = R.drawable.ic_triangle;
            }
            else if(optionContent.contains("Square")){
                imageResource = R.drawable.ic_square;
            }
            else if(optionContent.contains("Rectangle")){
                imageResource = R.drawable.ic_rectangle;
            }
            else if(optionContent.contains("Squiggle")){
                imageResource = R.drawable.ic_squiggle;
            }
            else if(optionContent.contains("Triangle")){
                imageResource = R.drawable.ic_triangle;
            }
            else if(optionContent.contains("<p>Red</p>")){
                imageResource = R.drawable.ic_red;
            }
            else if(optionContent.contains("<p>Blue</p>")){
                imageResource = R.drawable.ic_blue;
            }
            else if(optionContent.contains("<p>White</p>")){
                imageResource = R.drawable.ic_white;
            }
            else if(optionContent.contains("<p>Yellow</p>")){
                imageResource = R.drawable.ic_yellow;
            }
            else if(optionContent.contains("<p>Green</p>")){
                imageResource = R.drawable.ic_green;
            }
            else if(optionContent.contains("<p>Orange</p>")){
                imageResource = R.drawable.ic_orange;
            }
            else if(optionContent.contains("full circle image")){
                imageResource = R.drawable.full_circle;
            }
            else if(optionContent.contains("zigzag circle image")){
                imageResource = R.drawable.zigzag_circle;
            }
            else if(optionContent.contains("uneven circle image")){
                imageResource = R.drawable.uneven_circle;
            }
            else if(optionContent.contains("group of people")){
                imageResource = R.drawable.group_photo;
            }
            else if(optionContent.contains("galloping horse")){
                imageResource = R.drawable.horse;
            }
            else if(optionContent.contains("goddess venus")){
                imageResource = R.drawable.goddess;
            }
            else if(optionContent.contains("house with a garden")){
                imageResource = R.drawable.house_garden;
            }

            // The four-argument constructor is the only one that sets imageResource.
            questions.add(new Question(index,optionContent,imageResource,content));
        }
        c.close();

        return questions;
    }

    /**
     * Opens the copied file under dataDir rather than the helper's managed database, so
     * initialize() must have placed it there first; the connection stays open until close().
     */
    public void openDatabase(){
        String myPaths = context.getApplicationInfo().dataDir + "/Categories.db";
        database = SQLiteDatabase.openDatabase(myPaths,null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Type 3 rows of the title become Questions whose option is the row's statement and whose id
     * is its _id; they keep imageResource -1, so hasImage() is false.
     */
    public ArrayList<Question> getPictures(int title) {
        int picNumber = 0; String content = "";
        String query = String.format("\n" +
                "select _id,statement from testdata where type_id = 3 and title_id ='"+title+"'");
        Cursor cursor  = database.rawQuery(query,null);
        while (cursor.moveToNext()) {
            picNumber = cursor.getInt(0);
            content = cursor.getString(1);
            questions.add(new Question(content,picNumber));
        }
        cursor.close();
        return questions;
    }

    public List<Story> getStories(){
        int storyID =  0 ; String storyTitle = ""; String storyContent  = "<p>null</p>";
        String query = String.format("select _id,s_title,s_content from story");
        Cursor cursor = database.rawQuery(query,null);
        while (cursor.moveToNext()) {
           storyID = cursor.getInt(0);
           storyTitle = cursor.getString(1);
           storyContent = cursor.getString(2);
           stories.add(new Story(storyID,storyTitle,storyContent));
        }
        cursor.close();
        return stories;
    }

    /**
     * Returns only the first type 4 row's statement; the title must have at least one such row,
     * because moveToNext()'s result is not checked before getString.
     */
    public String getAnswer(int title){
        String query = String.format("\n" +
                "select statement from testdata where type_id=4 and title_id ='"+title+"'");
        Cursor cursor = database.rawQuery(query,null);
        cursor.moveToNext();
        String answer = cursor.getString(0);
        cursor.close();
        return answer;
    }

    /**
     * Closes the connection openDatabase() opened, then the helper's own.
     */
    @Override
    public synchronized void close() {
        // Requires openDatabase() to have run, since database is null before that.
        database.close();
        super.close();
    }



}
