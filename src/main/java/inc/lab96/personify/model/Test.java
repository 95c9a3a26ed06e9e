/*
 * Holds one test title row as its id, its name and its hasImg flag, set only in the constructor
 * and read only through the getters; CategoryListsTest expects hasImg to be 1 only for the Pick
 * tests.
 */
package inc.lab96.personify.model;

public class Test {

   // one row of testtitles
   private String testName;
   /**
    * hasImg is the row's hasImage column, which ChosenTestQuestion reads as its "hasImg" extra.
    */
   private int testId, hasImg;

   public Test(int testId, String testName, int hasImg) {
       this.testId = testId;
       this.testName = testName;
       this.hasImg = hasImg;
   }

    public int getTestId() {
       return this.testId;
    }

    public String getTestName() {
       return this.testName;
    }

    public int getHasImg() {
       return this.hasImg;
    }

}
