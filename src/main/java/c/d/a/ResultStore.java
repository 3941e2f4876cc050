/*
 * Results are kept in an app-private file named by studentId, and writes always append. Each write
 * puts a line separator before the id, so the file starts with an empty line, which readResultSet
 * skips. For example, writing "a" then "b" stores a blank line, then "a", then "b", and reading
 * gives [a, b]. A missing file or read error returns whatever lines were read so far (none if the
 * file is absent). Write methods return false on I/O failure, and duplicate ids are kept.
 */
package c.d.a;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Appends the ids of attempted sets, one per line, to an app-private file named by studentId.
 */
public class ResultStore {

    public Context context;
    public String studentId;

    public ResultStore(Context context, String studentId){
        this.context = context;
        this.studentId = studentId;
    }

    public List<String> readResultSet()  {
        List<String> resultList = new ArrayList<>();
        try {
            InputStream inputStream = context.openFileInput(studentId);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            String lines;
            while ((lines = reader.readLine()) != null ) {
                if(!lines.isEmpty()) {
                    resultList.add(lines);
                }
            }

            // Closing the outer reader also closes the file stream underneath it.
            inputStreamReader.close();
        }catch (IOException ignored){
        }
        return resultList;
    }

    public boolean writeResultSet(String setId) {
        try {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput(studentId,Context.MODE_APPEND));
            outputStreamWriter.write(System.lineSeparator()+setId);
            outputStreamWriter.close();
            return true;
        }catch (IOException ignored){
        }
        return false;
    }

    public boolean writeResultSets(List<String> resultSets){
        try {
            // A null or empty list returns false before the file is opened.
            if(resultSets==null || resultSets.size()<1) return false;
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput(studentId, Context.MODE_APPEND));
            for (String set :resultSets) {
                outputStreamWriter.write(System.lineSeparator() + set);
            }
            outputStreamWriter.close();
            return true;
        }catch (IOException ignored){
        }
        return false;
    }
}
