/*
 * Reads vertex and triangle attributes from an XML resource as whitespace-separated text, then
 * parses that text into two direct, native-order buffers that GL reads straight from client
 * memory. Each vertex is eight interleaved floats (position, normal, texture), so one stride steps
 * from vertex to vertex. bindData points a program's attribute locations into that buffer and must
 * run, with the program in use, before draw issues the indexed triangles. Subclasses only name the
 * resource.
 */
package com.privolix.objects;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.privolix.programs.NarasimhaShaderProgram;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import static android.opengl.GLES20.GL_FLOAT;
import static android.opengl.GLES20.GL_TRIANGLES;
import static android.opengl.GLES20.GL_UNSIGNED_SHORT;
import static android.opengl.GLES20.glDrawElements;
import static android.opengl.GLES20.glEnableVertexAttribArray;
import static android.opengl.GLES20.glVertexAttribPointer;
import static com.privolix.ram_4d.Constants.BYTES_PER_FLOAT;
import static com.privolix.ram_4d.Constants.BYTES_PER_SHORT;

/**
 * A mesh read from a res/xml file and drawn as indexed triangles. The file holds
 * {@code <vertex position="x y z" normal="x y z" texture="s t"/>} elements, then
 * {@code <triangle indices="a b c"/>} elements that count vertices from 0.
 */
public class Model {
    private static final int POSITION_COMPONENT_COUNT = 3;
    private static final int NORMAL_COMPONENT_COUNT = 3;
    private static final int TEXTURE_COORDINATES_COMPONENT_COUNT = 2;
    /**
     * Eight floats per vertex, in the order the constructor appends the attributes and bindData
     * reads them.
     */
    private static final int COMPONENT_COUNT =
            POSITION_COMPONENT_COUNT + NORMAL_COMPONENT_COUNT + TEXTURE_COORDINATES_COMPONENT_COUNT;
    /**
     * Bytes from the start of one vertex to the start of the next, shared by all three attribute
     * pointers.
     */
    private static final int STRIDE = COMPONENT_COUNT * BYTES_PER_FLOAT;

    private final FloatBuffer vertexData;
    private final ShortBuffer indexData;

    protected Model(Context context, int xmlResourceId) {
        final StringBuilder vertices = new StringBuilder();
        final StringBuilder indices = new StringBuilder();
        // The try block closes the parser on every path, including the rethrow below.
        try (XmlResourceParser parser = context.getResources().getXml(xmlResourceId)) {
            // Only start tags matter. Any element other than vertex or triangle is skipped, and so
            // is any text between tags.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("vertex".equals(parser.getName())) {
                    // A missing attribute comes back as null and is appended as the text "null",
                    // which later makes parseFloat throw NumberFormatException.
                    vertices.append(parser.getAttributeValue(null, "position")).append(' ')
                            .append(parser.getAttributeValue(null, "normal")).append(' ')
                            .append(parser.getAttributeValue(null, "texture")).append(' ');
                } else if ("triangle".equals(parser.getName())) {
                    indices.append(parser.getAttributeValue(null, "indices")).append(' ');
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // A mesh that cannot be read stops construction here, so no Model exists with empty
            // buffers.
            throw new IllegalStateException("Could not read mesh " + xmlResourceId, e);
        }

        // Trimming first keeps a leading separator from producing an empty first value. With no
        // vertex elements at all, split yields one empty string, and parseFloat throws.
        final String[] vertexValues = vertices.toString().trim().split("\\s+");
        // The capacity is exactly one float per parsed value. After filling, the position sits at
        // the end, which setVertexAttribPointer overrides each time it runs.
        vertexData = ByteBuffer.allocateDirect(vertexValues.length * BYTES_PER_FLOAT)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        for (String value : vertexValues) {
            vertexData.put(Float.parseFloat(value));
        }

        final String[] indexValues = indices.toString().trim().split("\\s+");
        indexData = ByteBuffer.allocateDirect(indexValues.length * BYTES_PER_SHORT)
                .order(ByteOrder.nativeOrder()).asShortBuffer();
        for (String value : indexValues) {
            // parseShort throws for any index above 32767, so a mesh can address at most 32768
            // vertices.
            indexData.put(Short.parseShort(value));
        }
        // glDrawElements reads from the buffer's position, so rewinding lets draw pass every
        // index.
        indexData.position(0);
    }

    public void bindData(NarasimhaShaderProgram program) {
        bindData(program.getPositionAttributeLocation(), program.getNormalAttributeLocation(),
                program.getTextureCoordinateAttributeLocation());
    }

    /**
     * Points each attribute location at its part of the vertex data; a location of -1, which the
     * program does not have, is skipped.
     */
    protected void bindData(int positionLocation, int normalLocation, int textureCoordinateLocation) {
        // Offsets are counted in floats: 0, 3 and 6. For example, vertex 2's normal starts at
        // float 2*8+3 = 19.
        setVertexAttribPointer(0, positionLocation, POSITION_COMPONENT_COUNT);
        setVertexAttribPointer(POSITION_COMPONENT_COUNT, normalLocation, NORMAL_COMPONENT_COUNT);
        setVertexAttribPointer(POSITION_COMPONENT_COUNT + NORMAL_COMPONENT_COUNT,
                textureCoordinateLocation, TEXTURE_COORDINATES_COMPONENT_COUNT);
    }

    private void setVertexAttribPointer(int dataOffset, int attributeLocation, int componentCount) {
        if (attributeLocation == -1) {
            return;
        }
        // glVertexAttribPointer takes its start from the buffer's current position, so the offset
        // must be set just before the call.
        vertexData.position(dataOffset);
        glVertexAttribPointer(attributeLocation, componentCount, GL_FLOAT, false, STRIDE, vertexData);
        glEnableVertexAttribArray(attributeLocation);
        vertexData.position(0);
    }

    public void draw() {
        // The count is every stored index, three per triangle. For example, 12 triangles give 36.
        glDrawElements(GL_TRIANGLES, indexData.capacity(), GL_UNSIGNED_SHORT, indexData);
    }
}
